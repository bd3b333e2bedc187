/*
 * Holds optional SMTP credentials that are filled from the username and password CLI options.
 * Setting a username turns authentication on by itself, while setting only a password leaves it
 * off.
 */
package com.soltevo.dlm.notification;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

public class MailAuthenticationInfo{
	boolean	isAuthentication;
	String	username;
	String	password;
	
	public boolean isAuthentication() {
		return isAuthentication;
	}
	public void setAuthentication(boolean isAuthentication) {
		this.isAuthentication = isAuthentication;
	}
	public String getUsername() {
		return username;
	}
	@CliParameter(option="username",validators={ValidatorType.NOT_NULL})
	public void setUsername(String username) {
		// Authentication turns on even when the username is null, because the NOT_NULL check runs
		// on the CLI side.
		isAuthentication = true;
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	@CliParameter(option="password",validators={ValidatorType.NOT_NULL})
	public void setPassword(String password) {
		this.password = password;
	}
	
}
