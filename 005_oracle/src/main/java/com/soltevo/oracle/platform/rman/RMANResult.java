package com.soltevo.oracle.platform.rman;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The output of an rman session. RMAN prints its error stack (RMAN-nnnnn and ORA-nnnnn lines) on
 * standard output and exits non-zero.
 */
public class RMANResult {

	private static final Pattern ERROR_PATTERN = Pattern.compile("((RMAN-\\d+)|(ORA-\\d+))");

	/**
	 * Lines of the stack banner, which carry no information.
	 */
	private static final Pattern BANNER_LINE = Pattern.compile("RMAN-0057[01]:.*|RMAN-00569:.*");

	private final ShellResult rawShellResult;

	/**
	 * @throws RMANException if RMAN reports errors or exits non-zero
	 */
	public RMANResult(ShellResult shellResult) {
		this.rawShellResult = shellResult;
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();
		for (String line : shellResult.getAllOut()) {
			String trimmed = line.trim();
			if (BANNER_LINE.matcher(trimmed).matches()) {
				continue;
			}
			Matcher matcher = ERROR_PATTERN.matcher(trimmed);
			boolean found = false;
			while (matcher.find()) {
				errorCodes.add(OracleErrorCode.fromString(matcher.group(1)));
				found = true;
			}
			if (found) {
				errorLines.add(trimmed);
			}
		}
		if (!errorCodes.isEmpty()) {
			throw new RMANException(MessageBundle.localizeMessage(MsgKey.PLATFORM_RMAN_ERROR, shellResult.getCommandExecuted(),
					CollectionUtils.collectionToString(errorLines, "\n")), errorCodes);
		}
		if (shellResult.isNonZeroExitCode()) {
			throw new RMANException(MessageBundle.localizeMessage(MsgKey.PLATFORM_RMAN_ERROR, shellResult.getCommandExecuted(),
					shellResult.allOutAsString()));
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
