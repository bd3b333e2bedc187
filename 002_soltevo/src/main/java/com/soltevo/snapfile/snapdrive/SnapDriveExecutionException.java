package com.soltevo.snapfile.snapdrive;

import com.soltevo.common.execution.ProcessExecutionException;

/**
 * A storage-agent command ran and reported failure.
 */
public abstract class SnapDriveExecutionException extends ProcessExecutionException {

	private static final long serialVersionUID = 1L;

	protected SnapDriveExecutionException(String message) {
		super(message);
	}

	public abstract boolean isSnapshotNotFoundError();
}
