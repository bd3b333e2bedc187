package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The outcome of a srvctl start or stop. srvctl reports failures as PRKx-nnnn, CRS-nnnn or
 * ORA-nnnnn lines; any of them, or a non-zero exit code, fails the transition.
 */
public class SrvctlTransitionResult {

	/**
	 * Repeated find() calls step through every code on a line.
	 */
	private static final Pattern ERROR_PATTERN = Pattern.compile("((PRK.-\\d+)|(ORA-\\d+)|(CRS-\\d+))");

	private final ShellResult shellResult;

	public SrvctlTransitionResult(ShellResult shellResult) {
		this.shellResult = shellResult;
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();

		for (String outputLine : shellResult.getAllOut()) {
			Matcher matcher = ERROR_PATTERN.matcher(outputLine);
			boolean found = false;
			while (matcher.find()) {
				errorCodes.add(OracleErrorCode.fromString(matcher.group(1)));
				found = true;
			}
			if (found) {
				errorLines.add(outputLine);
			}
		}

		if (!errorCodes.isEmpty()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, shellResult.getCommandExecuted(),
					CollectionUtils.collectionToString(errorLines, "\n")), errorCodes);
		}
		if (shellResult.isNonZeroExitCode()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, shellResult.getCommandExecuted(),
					shellResult.allOutAsString()));
		}
	}

	public ShellResult getShellResult() {
		return shellResult;
	}
}
