package com.soltevo.snapfile.snapdrive.legacy.unix;

import com.soltevo.common.execution.ShellResult;

/**
 * The output of a storage-agent command that succeeded. Building one from a failed command
 * throws SnapDriveUnixExecutionException.
 */
public class SnapDriveResult {

	private final ShellResult rawShellResult;

	public SnapDriveResult(ShellResult rawShellResult) {
		if (rawShellResult.isNonZeroExitCode()) {
			throw SnapDriveUnixExecutionException.failed(rawShellResult);
		}
		this.rawShellResult = rawShellResult;
	}

	public ShellResult getRawShellResult() {
		return rawShellResult;
	}

	public Iterable<String> getLines() {
		return rawShellResult.getStdOut();
	}
}
