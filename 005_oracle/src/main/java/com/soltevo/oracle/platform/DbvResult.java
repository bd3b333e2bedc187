package com.soltevo.dlm.services.vdi.oracle.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns dbv output into a verify result and a short excerpt of the output.
 */
public class DbvResult extends LocalResult {

	private static final SMOLogger logger = SMOLogger
			.getLogger(DbvResult.class);

	private StringWriter verifyOutputStringWriter = new StringWriter();

	private VerifyResult verifyResult = VerifyResult.NOT_VERIFIED;

	/**
	 * Lines are trimmed before matching. Group 1 is the error code, e.g. "DBV-00100".
	 */
	private static final Pattern ERROR_PATTERN = Pattern
			.compile("^(DBV-\\d+).*");

	protected DbvResult() {
		super();
	}

	protected DbvResult(List<String> stdOutput, List<String> errOutput,
			List<String> allOutput, int exitValue) {
		super(stdOutput, errOutput, allOutput, exitValue);
	}

	@Override
	protected void postProcess() {

		PrintWriter verifyOutputPrintWriter = new PrintWriter(
				verifyOutputStringWriter);
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();
		// Once the completion line is seen, it and every line after it are logged and kept as the
		// summary.
		boolean inSummary = false;
		for (String outputLine : getAllOutput()) {
			// Null output lines are treated as empty.
			String resultString = Utils.nullSafeString(outputLine).trim();

			Matcher matcher = ERROR_PATTERN.matcher(resultString);
			if (matcher.matches()) {
				String errorCodeString = matcher.group(1);
				errorCodes.add(OracleErrorCode.fromString(errorCodeString));
				errorLines.add(resultString);
			}

			// From the body only the start line is kept, followed by "..." to show that lines were
			// skipped.
			if (resultString.startsWith("DBVERIFY - Verification starting : ")) {
				logger.output("process.operation.verify.dbvOutputLine",
						resultString);
				logger.output("process.operation.verify.dbvOutputLine", "...");
				verifyOutputPrintWriter.println(resultString);
				verifyOutputPrintWriter.println("...");
			}

			if (resultString.startsWith("DBVERIFY - Verification complete")) {
				inSummary = true;
			}

			if (inSummary) {
				logger
						.output("process.operation.verify.dbvOutputLine",
								resultString);
				verifyOutputPrintWriter.println(resultString);

				// Any failing or corrupt page count other than ": 0" marks the file CORRUPT. E.g.
				// "Total Pages Failing (Data) : 2". Later lines never reset this.
				if ((resultString.indexOf("Total Pages Failing") > -1 && !resultString
						.endsWith(": 0"))
						|| (resultString.indexOf("Total Pages Marked Corrupt") > -1 && !resultString
								.endsWith(": 0"))) {
					verifyResult = VerifyResult.CORRUPT;
				}
			}
		}

		// Any DBV error line throws, even if a summary was parsed. The verify result is then left
		// unchanged.
		if (!errorCodes.isEmpty()) {
			String error = logger.localizeMessage(
					MsgKey.SERVICES_EXECUTION_DBV_ERROR, localCommand,
					Utils.listToString(errorLines));
			throw new OracleExecutionException(error, errorCodes, this,
					errorLines);
		}

		// A clean run with no nonzero count ends as OK.
		if (verifyResult.equals(VerifyResult.NOT_VERIFIED)) {
			verifyResult = VerifyResult.OK;
		}
	}

	public VerifyResult getVerifyResult() {
		return verifyResult;
	}

	public String getVerifyOutput() {
		return verifyOutputStringWriter.toString();
	}
}
