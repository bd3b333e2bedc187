package com.soltevo.snapfile.snapdrive.legacy.unix;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.snapfile.snapdrive.SnapDriveExecutionException;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A storage-agent command exited non-zero. Carries the error codes it printed; codes this class
 * does not know are kept as text only. Callers either catch it directly or catch SnapDriveException
 * and look at the cause, so failed() gives it a cause describing the same failure.
 */
public class SnapDriveUnixExecutionException extends SnapDriveExecutionException {

	private static final long serialVersionUID = 1L;
	private static final Pattern ERROR_CODE = Pattern.compile("\\b(\\d{4}-\\d{3})\\b");

	private final Set<SnapDriveUnixErrorCode> errorCodes;
	private final Set<String> rawErrorCodes;

	/** The exception for a failed command, its cause describing the same failure. */
	public static SnapDriveUnixExecutionException failed(ShellResult shellResult) {
		SnapDriveUnixExecutionException exception = new SnapDriveUnixExecutionException(shellResult);
		exception.initCause(new SnapDriveUnixExecutionException(shellResult));
		return exception;
	}

	public SnapDriveUnixExecutionException(ShellResult shellResult) {
		this(shellResult.getCommandExecuted() + " exited with " + shellResult.getExitValue() + ": "
				+ shellResult.allOutAsString().trim(), shellResult.allOutAsString());
	}

	SnapDriveUnixExecutionException(String message, String output) {
		super(message);
		Set<SnapDriveUnixErrorCode> codes = new LinkedHashSet<SnapDriveUnixErrorCode>();
		Set<String> raw = new LinkedHashSet<String>();
		Matcher matcher = ERROR_CODE.matcher(output == null ? "" : output);
		while (matcher.find()) {
			raw.add(matcher.group(1));
			SnapDriveUnixErrorCode code = SnapDriveUnixErrorCode.forCode(matcher.group(1));
			if (code != null) {
				codes.add(code);
			}
		}
		this.errorCodes = Collections.unmodifiableSet(codes);
		this.rawErrorCodes = Collections.unmodifiableSet(raw);
	}

	public Set<SnapDriveUnixErrorCode> getErrorCodes() {
		return errorCodes;
	}

	public Set<String> getRawErrorCodes() {
		return rawErrorCodes;
	}

	@Override
	public boolean isSnapshotNotFoundError() {
		return errorCodes.contains(SnapDriveUnixErrorCode.SNAPSHOT_NOT_FOUND);
	}
}
