package com.soltevo.oracle.database.recovery;

import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.execution.ProcessListener;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.Assert;

/**
 * Abstract recovery listener defining basic functionality of sql*plus recovery. Recovery listeners process the stdout
 * of a sql*plus recovery, parse the requested change numbers, dates, threads and suggestions, and respond to each
 * "Specify log:" prompt. On fatal errors or completion, sql*plus is exited.
 * 
 */
abstract class RecoveryListener implements ProcessListener {

	enum Result {
		RECOVERY_CANCELED,
		RECOVERY_CANCELLED_WITH_ERRORS,
		RECOVERY_COMPLETE,
		MISSING_ARCHIVELOG,
		NO_RECOVERY_REQUIRED;
	}

	private static final NALogger logger = NALogger
			.getLogger();
	/**
	 * Group 1 is the change number and group 3 is the thread. Group 2 is the optional two-token
	 * generation date and is null when the line carries no date. The leading .* allows any prefix
	 * before the ORA code.
	 */
	static final Pattern CHANGE_DATE_THREAD_PATTERN = Pattern
			.compile(".*ORA-00279: change (\\d+) generated at\\s*?(\\S+ \\S+)?\\s*?needed for thread (\\d+)");
	private static final Pattern SUGGESTION_PATTERN = Pattern.compile(".*ORA-00289: suggestion : (.*)");
	private static final String PROMPT = "Specify log:";
	/**
	 * A date printed in any other format leaves requestedDate null and is only logged.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	/**
	 * These codes do not end recovery when they arrive outside a prompt stanza. Any other code
	 * found on such a line is treated as fatal.
	 */
	private static final Set<OracleErrorCode> ERRORS_TO_IGNORE_OUTSIDE_STANZA = new HashSet<OracleErrorCode>(Arrays.asList(
			OracleErrorCode.TYPE_ALTER_DATABASE_RECOVER_CONTINUE, OracleErrorCode.LOGFILE_NOT_NEEDED,
			OracleErrorCode.NO_RECOVERY_REQUIRED, OracleErrorCode.RECOVERY_SESSION_CANCELLED_ERROR,
			OracleErrorCode.NEED_LATER_CHANGE, OracleErrorCode.CANNOT_OPEN_ARCHIVED_LOG, OracleErrorCode.CANNOT_READ_FILE_HEADER,
			OracleErrorCode.INCONSISTENT_RECOVERY, OracleErrorCode.RECOVERY_NOTSTARTED, OracleErrorCode.NEEDS_MORE_RECOVERY,
			OracleErrorCode.DATAFILE));

	public static final String MEDIA_RECOVERY_CANCELLED = "Media recovery cancelled.";
	public static final String MEDIA_RECOVERY_COMPLETE = "Media recovery complete.";

	/**
	 * Once set, every later stdout line is ignored and EXIT is not sent again.
	 */
	boolean errorReceived;
	private List<String> errorMessages;
	/**
	 * True from an ORA-00279 change request until its prompt is answered. While it is true, error
	 * codes on a line are not treated as fatal.
	 */
	private boolean withinPromptStanza;
	Long requestedChangeNumber;
	Long requestedThreadNumber;
	Date requestedDate;
	String suggestion;
	private Result finalResult;

	/**
	 * Returns the requested change number from stdout. Can be {@code null}.
	 * 
	 * @return the requested change number from stdout. Can be {@code null}.
	 */
	Long getRequestedChangeNumber() {
		return requestedChangeNumber;
	}

	/**
	 * Returns the requested date from stdout. Can be {@code null}.
	 * 
	 * @return the requested date from stdout. Can be {@code null}.
	 */
	Date getRequestedDate() {
		return requestedDate;
	}

	/**
	 * Returns the requested thread number from stdout. Can be {@code null}.
	 * 
	 * @return the requested thread number from stdout. Can be {@code null}.
	 */
	Long getRequestedThreadNumber() {
		return requestedThreadNumber;
	}

	/**
	 * The result of sql*plus recovery after completion.
	 * 
	 * @return the result of sql*plus recovery after completion.
	 */
	Result getFinalResult() {
		return finalResult;
	}

	/**
	 * When the first line is received via stderr, sql*plus is exited via an explicit "exit" statement written to stdin of
	 * the process.
	 */
	@Override
	public synchronized void handleStdErr(ProcessContext processContext, String line) {
		// Only the first stderr line sends EXIT; later lines change nothing.
		if (!errorReceived) {
			exitSqlPlus(processContext);
			errorReceived = true;
		}
	}

	/**
	 * Handles a line from stdout. When a fatal error code is received, sql*plus is exited via the "exit" command written to
	 * stdin. A runtime exception while handling the line also exits sql*plus and is rethrown.
	 */
	@Override
	public synchronized void handleStdOut(ProcessContext processContext, String line) {
		try {
			logger.internalTrace("" + line);
			if (!errorReceived) {
				// The checks run in order and only the first match acts on a line. A line holding
				// both a completion message and an error code counts as complete.
				if (line.contains(MEDIA_RECOVERY_COMPLETE)) {

					finalResult = Result.RECOVERY_COMPLETE;
					exitSqlPlus(processContext);

				} else if (line.contains(MEDIA_RECOVERY_CANCELLED)) {

					finalResult = Result.RECOVERY_CANCELED;
					exitSqlPlus(processContext);

				} else if (line.contains(OracleErrorCode.INCONSISTENT_RECOVERY.toString())) {
					// Replaces any earlier list, so the messages hold only this line.
					errorMessages = new ArrayList<String>();
					errorMessages.add(line);
					finalResult = Result.RECOVERY_CANCELLED_WITH_ERRORS;
					exitSqlPlus(processContext);
				} else if (line.contains(OracleErrorCode.NO_RECOVERY_REQUIRED.toString())) {

					finalResult = Result.NO_RECOVERY_REQUIRED;
					exitSqlPlus(processContext);

				} else if (line.contains(OracleErrorCode.CANNOT_OPEN_ARCHIVED_LOG.toString())
						|| line.contains(OracleErrorCode.CANNOT_OBTAIN_FILE_STATUS.toString())
						|| line.contains(OracleErrorCode.CANNOT_READ_FILE_HEADER.toString())) {

					logger.internal("Missing archivelog " + line);
					logger.internal("Requested Thread: %d Requested Change: %d ", requestedThreadNumber, requestedChangeNumber);

					// Unlike the other results, this neither exits sql*plus nor sets
					// errorReceived. Later lines are still handled and may overwrite the result.
					finalResult = Result.MISSING_ARCHIVELOG;

				} else if (line.contains(PROMPT)) {

					logger.internal("Requested Thread: %d Requested Change: %d  Suggestion : %s", requestedThreadNumber,
							requestedChangeNumber, suggestion);

					// We have all the values we need set. Respond to the prompt.
					answerPrompt(processContext);
					// The prompt has been answered; leave the stanza until the next change request.
					withinPromptStanza = false;

				} else {

					// Otherwise, we still must parse out date/change/thread combinations as they're sent...
					Matcher changeDateThreadPatternMatcher = CHANGE_DATE_THREAD_PATTERN.matcher(line);
					Matcher suggestionMatcher = SUGGESTION_PATTERN.matcher(line);

					// A change-request line must match the pattern. If it does not, Assert throws,
					// and the catch below exits sql*plus and rethrows.
					if (line.contains(OracleErrorCode.CHANGE_NEEDED.getCode())) {
						// Enter the prompt stanza; error codes are not treated as fatal until the prompt is answered
						withinPromptStanza = true;

						Assert.isTrue(changeDateThreadPatternMatcher.matches());
						// Set requested change, date and thread number down to prompt
						String changeNumberString = changeDateThreadPatternMatcher.group(1);
						String dateString = changeDateThreadPatternMatcher.group(2);
						String threadNumberString = changeDateThreadPatternMatcher.group(3);

						requestedChangeNumber = Long.valueOf(changeNumberString);
						// Date might be null. If null, no generation date was provided in stdout
						requestedDate = null;
						if (dateString != null) {
							try {
								synchronized (DATE_FORMAT) {
									requestedDate = DATE_FORMAT.parse(dateString);
								}
							} catch (ParseException pe) {
								logger.internal("Unable to parse recovery date of %s", dateString);
							}
						}
						requestedThreadNumber = Long.valueOf(threadNumberString);

					} else if (suggestionMatcher.matches()) {
						suggestion = suggestionMatcher.group(1);
					} else if (!withinPromptStanza && OracleErrorCode.hasOracleErrorCodes(line)) {
						// Get the errors, ignoring any that are expected outside the stanza
						List<OracleErrorCode> oracleErrorCodes = OracleErrorCode.getOracleErrorCodes(line);
						// Removes ignored codes in place from the returned list.
						Iterator<OracleErrorCode> i = oracleErrorCodes.iterator();
						while (i.hasNext()) {
							OracleErrorCode oracleErrorCode = i.next();
							if (ERRORS_TO_IGNORE_OUTSIDE_STANZA.contains(oracleErrorCode)) {
								i.remove();
							}
						}

						// Any remaining error codes are fatal
						if (!oracleErrorCodes.isEmpty()) {
							logger.internal("Received fatal oracle error codes %s during recovery.", oracleErrorCodes);
							exitSqlPlus(processContext);
							errorReceived = true;
						}
					}
				}
			}
		} catch (RuntimeException re) {
			// Marks the error so no further lines are acted on after EXIT has been sent.
			exitSqlPlus(processContext);
			errorReceived = true;
			throw re;
		}
	}

	/**
	 * Writes the exit command to sqlplus
	 * 
	 * @param processContext
	 */
	private void exitSqlPlus(ProcessContext processContext) {
		printLineAndFlush(processContext, "");
		printLineAndFlush(processContext, "EXIT");
	}

	/**
	 * Answers the "Specify Log:" prompt. This call should return after a log file request has been satisfied. The
	 * {@link RecoveryListener} is responsible for responding to each of the <code>changeNumber</code>, <code>date</code> and
	 * <code>threadNumber</code> appropriately.
	 * 
	 * @param processContext the process context that is used to write more data to STDIN for responding.
	 */
	abstract void answerPrompt(ProcessContext processContext);

	/**
	 * Sends a "CANCEL" command to sqlplus.
	 * 
	 * @param processContext
	 */
	void cancel(ProcessContext processContext) {
		printLineAndFlush(processContext, "CANCEL");
	}

	/**
	 * Responds "auto" to the current "Specify Log:" prompt to sqlplus.
	 * 
	 * @param processContext
	 */
	void feedAuto(ProcessContext processContext) {
		printLineAndFlush(processContext, "AUTO");
	}

	/**
	 * Responds with a full path to a file.
	 * 
	 * @param processContext
	 * @param log
	 */
	void feedLog(ProcessContext processContext, String log) {
		// The log is recorded before it is written, so it appears in getLogsFed even if the write
		// fails.
		logsFed.add(log);
		printLineAndFlush(processContext, log);
	}

	/**
	 * Prints a line to STDIN. A flush is performed after writing to ensure the data reaches sql*plus.
	 * 
	 * @param processContext
	 * @param line
	 */
	void printLineAndFlush(ProcessContext processContext, String line) {
		logger.internal("RecoveryListener - sending STDIN: %s", line);
		// A new stream wraps the process stdin on each call. It is flushed but never closed,
		// because closing it would also close the stdin of sql*plus.
		PrintStream ps = new PrintStream(processContext.getProcess().getOutputStream());
		ps.println(line);
		ps.flush();
	}

	private List<String> logsFed = new LinkedList<String>();

	/**
	 * Returns a list of the logs that were fed to STDIN during the recovery process.
	 * 
	 * @return the log files fed during recovery.
	 */
	public List<String> getLogsFed() {
		// Returns the live list, not a copy.
		return logsFed;
	}

	/**
	 * Returns a list of error messages if recovery failed
	 */
	public List<String> getErrorMessages() {
		// Null unless an inconsistent-recovery line was seen.
		return errorMessages;

	}
}
