package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

/**
 * Whether ASM runs on a node, from "srvctl status asm -n": "ASM instance +ASM1 is running on node
 * rac1" or "ASM is running on rac1,rac2"; "... is not running ..." otherwise.
 */
public class SrvctlAsmStatusResult {

	private final ShellResult shellResult;
	private final boolean running;

	public SrvctlAsmStatusResult(ShellResult shellResult) {
		this.shellResult = shellResult;
		boolean isRunning = false;
		boolean statusSeen = false;
		for (String line : shellResult.getStdOut()) {
			if (line.contains("is not running")) {
				statusSeen = true;
			} else if (line.contains("is running")) {
				statusSeen = true;
				isRunning = true;
			}
		}
		if (!statusSeen) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, shellResult.getCommandExecuted(),
					shellResult.allOutAsString()));
		}
		this.running = isRunning;
	}

	public boolean isRunning() {
		return running;
	}

	public ShellResult getShellResult() {
		return shellResult;
	}
}
