package com.soltevo.dlm.auth;

import com.soltevo.dlm.ui.facade.SmoException;

/**
 * A failure to authenticate a user
 *
 */
@SuppressWarnings("serial")
public class AuthenticationException extends SmoException {

	/**
	 * The message goes straight to SmoException; no cause is kept.
	 */
	public AuthenticationException(String message) {
		super(message);
	}

}
