package com.soltevo.snapfile.snapdrive;

import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapdrive.common.v_1.SDMessage;

/**
 * The storage agent's service answered with an error message (SDError not 0).
 */
public class SnapDriveMessageException extends SnapDriveException {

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

	/**
	 * The storage agent error of this exception, or null when its code is not a known one.
	 */
	public ESDAPIErrors getError() {
		for (ESDAPIErrors known : ESDAPIErrors.values()) {
			if (known.getCode() == error) {
				return known;
			}
		}
		return null;
	}

	public int getErrorCode() {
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
