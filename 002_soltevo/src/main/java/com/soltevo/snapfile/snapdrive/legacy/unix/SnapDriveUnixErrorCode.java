package com.soltevo.snapfile.snapdrive.legacy.unix;

/**
 * Error codes the storage agent's command line prints as "NNNN-NNN" at the start of an error line
 * (for example "0001-046 Command error: snapshot ... doesn't exist").
 */
public enum SnapDriveUnixErrorCode {
	SNAPSHOT_NOT_FOUND("0001-046"),
	LUN_NOT_FOUND("0001-034"),
	FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE("0001-859");

	private final String code;

	private SnapDriveUnixErrorCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/** The constant with this code, or null. */
	public static SnapDriveUnixErrorCode forCode(String code) {
		for (SnapDriveUnixErrorCode errorCode : values()) {
			if (errorCode.code.equals(code)) {
				return errorCode;
			}
		}
		return null;
	}
}
