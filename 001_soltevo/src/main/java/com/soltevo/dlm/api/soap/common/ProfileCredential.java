/*
 * Adds a password to the profile-name credential it extends. Both values are settable as
 * command-line options "password" and "name", and the name must not be null. Equality and hashing
 * go by reflection and are synchronized.
 */
package com.soltevo.dlm.api.soap.common;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;
import com.soltevo.dlm.ui.facade.PasswordlessProfileCredential;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ProfileCredential extends PasswordlessProfileCredential {

	private String password;

	public ProfileCredential() {
		super();
	}

	/**
	 * @param password
	 *            The password for the profile.
	 * @param profileName
	 *            The name of the profile.
	 */
	public ProfileCredential(String password, String profileName) {
		// The password comes first and the profile name second.
		super(profileName);
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	@CliParameter(
			option = "password")
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getProfileName() {
		return profileName;
	}

	@Override
	@CliParameter(
			option = "name",
			validators = ValidatorType.NOT_NULL)
	public void setProfileName(String profileName) {
		// Writes the inherited profileName field directly instead of calling the parent setter.
		this.profileName = profileName;
	}

	@Override
	public synchronized boolean equals(Object rhs) {
		return EqualsBuilder.reflectionEquals(this, rhs);
	}

	@Override
	public synchronized int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

}
