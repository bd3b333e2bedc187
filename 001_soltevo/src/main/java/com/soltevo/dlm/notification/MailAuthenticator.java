package com.soltevo.dlm.notification;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Hands the SMTP user name and password to the mail session when the server asks for a login.
 */
public class MailAuthenticator extends Authenticator {

	private final String username;
	private final String password;

	public MailAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}
