package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrvctlTransitionResult extends LocalResult {
	private String command;

	/**
	 * Group 1 is either a PRKx-nnnn or an ORA-nnnn code, and repeated find() calls step through
	 * every code on a line.
	 */
	private final static Pattern ERROR_PATTERN = Pattern.compile(".*?((PRK.-\\d+)|(ORA-\\d+))");
	private final static SMOLogger logger = GlobalContext.getLogger(SrvctlStatusResult.class);

	public SrvctlTransitionResult(String command) {
		this.command = command;
	}

	@Override
	protected void postProcess() {
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();
		
		for (String outputLine : getStdOutput()) {
			// The first empty line ends the scan; lines after it are never checked for errors.
			if (Utils.isEmpty(outputLine))
				break;
			
			// the output line can contain multiple errors, process them all
			String errorLine = outputLine;
			Matcher matcher = ERROR_PATTERN.matcher(errorLine);
			while (matcher.find()) {
				String errorCodeString = matcher.group(1);
				errorCodes.add(OracleErrorCode.fromString(errorCodeString));
				// The line is added once per code, so errorLines stays index-aligned with
				// errorCodes.
				errorLines.add(outputLine);
			}
		}
		
		if (!errorCodes.isEmpty()) {
			final String error = logger.localizeMessage("services.execution.errorExecutingSrvctlCommand", command, Utils.listToString(errorLines));
			throw new OracleExecutionException(error, errorCodes, this, errorLines);
		}
	}

}
