package com.soltevo.oracle.platform.asmlib;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.logging.MsgKey;

/**
 * Result of an oracleasm command. Output on stderr, a line ending in [FAILED] or a non-zero exit
 * code means the command failed.
 */
class ASMLibResult {

	private final ShellResult rawShellResult;

	/**
	 * @throws ASMLibException if the command failed
	 */
	ASMLibResult(ShellResult shellResult) {
		this.rawShellResult = shellResult;

		boolean errorFound = shellResult.isNonZeroExitCode() || !shellResult.getStdErr().isEmpty();
		for (String line : shellResult.getStdOut()) {
			if (line.trim().endsWith("[FAILED]")) {
				errorFound = true;
			}
		}
		if (errorFound) {
			throw new ASMLibException(MessageBundle.localizeMessage(MsgKey.ASMLIB_COMMAND_ERROR, shellResult.getCommandExecuted(),
					shellResult.allOutAsString()));
		}
	}

	ShellResult getRawShellResult() {
		return rawShellResult;
	}

	@Override
	public String toString() {
		return rawShellResult.toString();
	}
}
