package com.soltevo.snapfile.serialization;

/**
 * An XML document could not be read or written. The message is localized.
 */
public class XMLParseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public XMLParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
