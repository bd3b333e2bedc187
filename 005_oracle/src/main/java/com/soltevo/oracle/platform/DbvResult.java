/*
 * Parses the output lines of a finished dbv run into a DbvStatus and a short excerpt. The
 * constructor does all the work in one pass: it collects DBV-nnnnn error lines, copies the start
 * line and everything from the completion line on into a buffer, and flags corruption from the
 * page totals. Errors throw before any status is set. Otherwise, a missing summary gives
 * NotVerified, a nonzero failing or corrupt count gives Corrupt, and anything else gives Verified.
 */
package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns dbv output into a status and a short excerpt of the output: the start line, then the
 * summary from "DBVERIFY - Verification complete" on.
 */
public class DbvResult {

	private static final NALogger logger = NALogger.getLogger(DbvResult.class);

	/**
	 * Lines are trimmed before matching. Group 1 is the error code, e.g. "DBV-00100".
	 */
	private static final Pattern ERROR_PATTERN = Pattern.compile("^(DBV-\\d+).*");

	/**
	 * Holds the excerpt that getVerifyOutput returns. The constructor writes to it through a
	 * PrintWriter and flushes once after the loop.
	 */
	private final StringWriter verifyOutputStringWriter = new StringWriter();

	/**
	 * Stays NotVerified until the constructor's last branch assigns it.
	 */
	private DbvStatus dbvStatus = DbvStatus.NotVerified;

	/**
	 * @throws OracleException if dbv reports DBV-nnnnn errors
	 */
	public DbvResult(ShellResult shellResult) {
		PrintWriter verifyOutputPrintWriter = new PrintWriter(verifyOutputStringWriter);
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();
		// Once the completion line is seen, this stays true, so that line and every later one go
		// into the excerpt.
		boolean inSummary = false;
		boolean corrupt = false;
		for (String outputLine : shellResult.getAllOut()) {
			String resultString = Utils.nullSafeString(outputLine).trim();

			Matcher matcher = ERROR_PATTERN.matcher(resultString);
			if (matcher.matches()) {
				// An error line is still run through the start and summary checks below, so it can
				// also appear in the excerpt.
				errorCodes.add(OracleErrorCode.fromString(matcher.group(1)));
				errorLines.add(resultString);
			}

			if (resultString.startsWith("DBVERIFY - Verification starting")) {
				logger.debug(MsgKey.PLATFORM_DBV_OUTPUT_LINE, resultString);
				verifyOutputPrintWriter.println(resultString);
				// Marks the skipped middle of the output between the start line and the summary.
				verifyOutputPrintWriter.println("...");
			}

			if (resultString.startsWith("DBVERIFY - Verification complete")) {
				inSummary = true;
			}

			if (inSummary) {
				logger.debug(MsgKey.PLATFORM_DBV_OUTPUT_LINE, resultString);
				verifyOutputPrintWriter.println(resultString);
				// Any failing or corrupt page count other than ": 0" marks the file corrupt, e.g.
				// "Total Pages Failing (Data) : 2".
				if ((resultString.contains("Total Pages Failing") || resultString.contains("Total Pages Marked Corrupt"))
						&& !resultString.endsWith(": 0")) {
					corrupt = true;
				}
			}
		}
		verifyOutputPrintWriter.flush();

		// Errors take priority over the summary. The exception carries every matched line joined
		// by newlines.
		if (!errorCodes.isEmpty()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_DBV_ERROR, shellResult.getCommandExecuted(),
					CollectionUtils.collectionToString(errorLines, "\n")), errorCodes);
		}

		// Output with no completion line is left NotVerified rather than treated as corrupt.
		if (!inSummary) {
			logger.warn(MsgKey.PLATFORM_DBV_OUTPUT_NO_SUMMARY, shellResult.getCommandExecuted());
			dbvStatus = DbvStatus.NotVerified;
		} else if (corrupt) {
			logger.warn(MsgKey.PLATFORM_DBV_VERIFICATION_FAILED, shellResult.getCommandExecuted());
			dbvStatus = DbvStatus.Corrupt;
		} else {
			logger.debug(MsgKey.PLATFORM_DBV_VERIFICATION_SUCCEEDED, shellResult.getCommandExecuted());
			dbvStatus = DbvStatus.Verified;
		}
	}

	public DbvStatus getDbvStatus() {
		return dbvStatus;
	}

	public String getVerifyOutput() {
		return verifyOutputStringWriter.toString();
	}
}
