package com.soltevo.dlm.auth;

/**
 * A user is not allowed to do what was asked (server access, profile or host credentials). Unchecked, and apart
 * from SmoException, so callers can tell it from other failures.
 */
@SuppressWarnings("serial")
public class AuthorizationException extends RuntimeException {

	public AuthorizationException(String message) {
		super(message);
	}

	public AuthorizationException(String message, Throwable cause) {
		super(message, cause);
	}
}
