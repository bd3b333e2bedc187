package com.soltevo.snapfile.snapdrive;

import com.soltevo.snapdrive.common.v_1.SDMessage;

/**
 * The storage agent's service answered with an error message (SDError not 0).
 */
public class SnapDriveMessageException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int error;
	private final String description;

	public SnapDriveMessageException(SDMessage message) {
		this(message.getSDError(), message.getMessage());
	}

	public SnapDriveMessageException(int error, String description) {
		super("SnapDrive error " + error + ": " + description);
		this.error = error;
		this.description = description;
	}

	public int getError() {
		return error;
	}

	public String getDescription() {
		return description;
	}

	/** Throws when the message reports an error. */
	public static void check(SDMessage message) {
		if (message != null && message.getSDError() != 0) {
			throw new SnapDriveMessageException(message);
		}
	}
}
