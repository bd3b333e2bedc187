package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ASM instance configured on a node, from "srvctl config asm -n": a line naming the instance
 * ("+ASM1 /u01/app/grid" or "ASM instance +ASM1 ...") and, on newer versions, "ASM home:
 * /u01/app/grid".
 */
public class SrvctlAsmConfigResult {

	private static final Pattern INSTANCE = Pattern.compile(".*?(\\+ASM\\S*).*");
	private static final Pattern HOME = Pattern.compile(".*?(?:ASM home:\\s*|\\+ASM\\S*\\s+)(/\\S+).*");

	private final ShellResult shellResult;
	private String asmInstanceName;
	private String oracleHome;

	public SrvctlAsmConfigResult(ShellResult shellResult) {
		this.shellResult = shellResult;
		if (shellResult.isNonZeroExitCode()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, shellResult.getCommandExecuted(),
					shellResult.allOutAsString()));
		}
		for (String line : shellResult.getStdOut()) {
			Matcher matcher = INSTANCE.matcher(line);
			if (asmInstanceName == null && matcher.matches()) {
				asmInstanceName = matcher.group(1).replaceAll("[,.]$", "");
			}
			matcher = HOME.matcher(line);
			if (oracleHome == null && matcher.matches()) {
				oracleHome = matcher.group(1);
			}
		}
	}

	/**
	 * The SID of the ASM instance, or null if none is configured.
	 */
	public String getASMInstanceName() {
		return asmInstanceName;
	}

	/**
	 * The Oracle home of the ASM instance, or null if not reported.
	 */
	public String getOracleHome() {
		return oracleHome;
	}

	public ShellResult getShellResult() {
		return shellResult;
	}
}
