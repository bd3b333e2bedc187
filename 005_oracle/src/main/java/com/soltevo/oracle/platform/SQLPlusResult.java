package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.oracle.logging.MsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The output of a SQL*Plus session. SQL*Plus reports errors only in its output (ORA-nnnnn from
 * the database, SP2-nnnn from SQL*Plus itself), so the output is checked here.
 */
public class SQLPlusResult {

	private static final Pattern SP2_ERROR_PATTERN = Pattern.compile("(SP2-\\d+)");

	private final ShellResult rawShellResult;

	/**
	 * @throws SQLPlusOracleException if the output holds any error code
	 */
	public SQLPlusResult(ShellResult shellResult) {
		this.rawShellResult = shellResult;
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();
		for (String line : shellResult.getAllOut()) {
			List<OracleErrorCode> lineCodes = new ArrayList<OracleErrorCode>(OracleErrorCode.getOracleErrorCodes(line));
			Matcher matcher = SP2_ERROR_PATTERN.matcher(line);
			while (matcher.find()) {
				lineCodes.add(OracleErrorCode.fromString(matcher.group(1)));
			}
			if (!lineCodes.isEmpty()) {
				errorCodes.addAll(lineCodes);
				errorLines.add(line);
			}
		}
		if (!errorCodes.isEmpty()) {
			throw new SQLPlusOracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SQL_PLUS_ERROR, shellResult.getCommandExecuted(),
					CollectionUtils.collectionToString(errorLines, "\n")), errorCodes, shellResult);
		}
	}

	public ShellResult getRawShellResult() {
		return rawShellResult;
	}

	@Override
	public String toString() {
		return rawShellResult.toString();
	}
}
