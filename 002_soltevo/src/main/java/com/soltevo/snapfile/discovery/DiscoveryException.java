package com.soltevo.snapfile.discovery;

/**
 * Some identifiers could not be discovered. The message is localized.
 */
public class DiscoveryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DiscoveryException(String message) {
		super(message);
	}
}
