package com.soltevo.snapfile.api;

import com.soltevo.snapdrive.common.ESDAPIErrors;

/**
 * The storage agent's service refused the operation with this error code.
 */
public class SnapDriveError extends ClientAccessibleError {

	private static final long serialVersionUID = 1L;

	private ESDAPIErrors error;
	private String description;

	public SnapDriveError() {
	}

	public SnapDriveError(ESDAPIErrors error, String description) {
		this.error = error;
		this.description = description;
	}

	public ESDAPIErrors getError() {
		return error;
	}

	public String getDescription() {
		return description;
	}
}
