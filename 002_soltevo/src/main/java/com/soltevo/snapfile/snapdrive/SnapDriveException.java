package com.soltevo.snapfile.snapdrive;

/**
 * A storage-agent operation failed. The message is already localized.
 */
public class SnapDriveException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SnapDriveException(String message) {
		super(message);
	}

	public SnapDriveException(String message, Throwable cause) {
		super(message, cause);
	}
}
