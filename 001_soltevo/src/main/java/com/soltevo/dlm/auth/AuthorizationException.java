package com.soltevo.dlm.auth;

import com.soltevo.dlm.ui.facade.SmoException;

/**
 * A user is not allowed to do what was asked (server access, profile or host credentials).
 */
@SuppressWarnings("serial")
public class AuthorizationException extends SmoException {

	public AuthorizationException(String message) {
		super(message);
	}

	public AuthorizationException(String message, Throwable cause) {
		super(message, cause);
	}
}
