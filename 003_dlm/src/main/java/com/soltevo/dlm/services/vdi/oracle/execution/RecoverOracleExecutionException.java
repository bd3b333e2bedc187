/*
 * Wraps a failed recovery's OracleExecutionException and pulls the change number, thread, archive
 * sequence and suggested log file out of its error lines, so the caller can decide which log to
 * supply next. Each line is first matched by its error-code prefix, then by a regex over the
 * trimmed line, and a line that does not match in full is ignored. If the change number or thread
 * is still missing, the constructor rethrows the original exception, so every instance carries
 * both.
 */
package com.soltevo.dlm.services.vdi.oracle.execution;

import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This exception wraps an ORA-00279 error to offer some extra context for
 * doing recovery. After catching an OracleExecutionException the exception
 * should print its error lines and then pass it to class to parse out specific
 * errors.
 * 
 * <pre>
 * ORA-00279: change 4049456 generated at 01/03/2011 13:52:48 needed for thread 1
 * ORA-00289: suggestion : /oracle/flash_recovery_area/DEVEL/archivelog/2011_04_06/o1_mf_1_34_6vr4h183_.arc
 * ORA-00280: change 4049456 for thread 1 is in sequence #34
 * </pre>
 */
public class RecoverOracleExecutionException extends OracleExecutionException {

	private static final SMOLogger logger = GlobalContext
			.getLogger(RecoverOracleExecutionException.class);

	private Long changeNeeded;

	private String suggestion;

	private Long sequence;

	private Long thread;

	/**
	 * Example: "ORA-00280: change 4049456 for thread 1 is in sequence #34" yields change 4049456,
	 * thread 1 and sequence 34.
	 */
	private static final Pattern CHANGE_SEQUENCE_EXTRACTER = Pattern
			.compile("ORA-00280: change (\\d+) for thread (\\d+) is in sequence #(\\d+)");

	/**
	 * Skips the timestamp and captures only the change and thread, so the sequence stays null
	 * unless an ORA-00280 line is also present.
	 */
	private static final Pattern CHANGE_EXTRACTER = Pattern
			.compile(
					"ORA-00279: change (\\d+) generated at.*?needed for thread (\\d+)");

	/**
	 * Everything after "suggestion : " up to the end of the line is taken as the log file path.
	 */
	private static final Pattern SUGGESTION_EXTRACTER = Pattern
			.compile("ORA-00289: suggestion : (.*)");

	public RecoverOracleExecutionException(
			OracleExecutionException oracleExecutionException) {
		super(oracleExecutionException);

		// A later line overwrites values set by an earlier one, so when both ORA-00279 and
		// ORA-00280 appear, the last one read sets changeNeeded and thread.
		for (String errorLine : getErrorLines()) {
			if (errorLine.startsWith(OracleErrorCode.SUGGESTED_LOGFILE
					.toString())) {

				Matcher matcher = SUGGESTION_EXTRACTER.matcher(errorLine.trim());
				if (matcher.matches()) {
					suggestion = matcher.group(1);
				}
			}
			else if (errorLine
					.startsWith(OracleErrorCode.CHANGE_IS_IN_SEQUENCE
							.toString())) {
				Matcher matcher = CHANGE_SEQUENCE_EXTRACTER.matcher(errorLine
						.trim());
				if (matcher.matches()) {
					changeNeeded = Long.valueOf(matcher.group(1));
					thread = Long.valueOf(matcher.group(2));
					sequence = Long.valueOf(matcher.group(3));
				}
			}
			else if (errorLine.startsWith(OracleErrorCode.CHANGE_NEEDED
					.toString())) {
				Matcher matcher = CHANGE_EXTRACTER.matcher(errorLine.trim());
				if (matcher.matches()) {
					changeNeeded = Long.valueOf(matcher.group(1));
					thread = Long.valueOf(matcher.group(2));
				}
			}
		}

		// %d prints "null" for a null Long, so this logging works even before the check below.
		logger
				.internal(String
						.format(
								"Constructing RecoverOracleExecution exception: Suggestion=%s | ChangeNeeded=%d | Thread=%d | Sequence=%d",
								this.suggestion, this.changeNeeded,
								this.thread, this.sequence));

		if (changeNeeded == null || thread == null) {
			logger
					.internal(String
							.format(
									"Failed to construct RecoverOracleExecution exception correctly."));
			// Throwing the original rather than this half-filled exception gives callers the plain
			// Oracle error when the output did not ask for a log.
			throw oracleExecutionException;
		}
	}

	public Long getChangeNeeded() {
		return changeNeeded;
	}

	public Long getSequence() {
		return sequence;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public Long getThread() {
		return thread;
	}

}
