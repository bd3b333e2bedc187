package com.soltevo.snapfile.snapdrive;

/**
 * A storage-agent command ran and reported failure.
 */
public abstract class SnapDriveExecutionException extends SnapDriveException {

	private static final long serialVersionUID = 1L;

	protected SnapDriveExecutionException(String message) {
		super(message);
	}

	public abstract boolean isSnapshotNotFoundError();
}
