/*
 * Parses srvctl output line by line, collecting PRK/PRC error codes and instance SIDs in either
 * output format. Only after the loop does it throw, if any code was seen or the exit code is
 * non-zero, so a failed run never yields a SID list. Reads return a copy of the list.
 */
package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The instances configured for a cluster database by "srvctl config database -d". Older srvctl
 * prints one "node sid oracleHome" line per instance; newer srvctl prints "Database instances:
 * sid1,sid2".
 */
public class SrvctlConfigResult {

	private static final Pattern INSTANCES_LINE = Pattern.compile("^\\s*Database instances:\\s*(.*)$");
	private static final Pattern NODE_SID_HOME_LINE = Pattern.compile("^\\s*(\\S+)\\s+(\\S+)\\s+(/\\S*)\\s*$");
	private static final Pattern ERROR_PATTERN = Pattern.compile(".*?(PRK.-\\d+|PRC.-\\d+).*");

	private final ShellResult shellResult;
	private final List<String> instanceSids = new ArrayList<String>();

	public SrvctlConfigResult(ShellResult shellResult) {
		this.shellResult = shellResult;
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		for (String line : shellResult.getAllOut()) {
			Matcher matcher = ERROR_PATTERN.matcher(line);
			// A line carrying an error code is not also tried as an instance line.
			if (matcher.matches()) {
				errorCodes.add(OracleErrorCode.fromString(matcher.group(1)));
				continue;
			}
			matcher = INSTANCES_LINE.matcher(line);
			if (matcher.matches()) {
				// "Database instances: orcl1, orcl2," gives orcl1 and orcl2; empty pieces from
				// stray commas are dropped.
				for (String sid : matcher.group(1).split(",")) {
					if (sid.trim().length() > 0) {
						instanceSids.add(sid.trim());
					}
				}
				continue;
			}
			matcher = NODE_SID_HOME_LINE.matcher(line);
			// The middle of three fields whose last begins with "/" is taken, e.g. "rac1 orcl1
			// /u01/app/db" adds orcl1.
			if (matcher.matches()) {
				instanceSids.add(matcher.group(2));
			}
		}
		if (!errorCodes.isEmpty() || shellResult.isNonZeroExitCode()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, shellResult.getCommandExecuted(),
					shellResult.allOutAsString()), errorCodes);
		}
	}

	public List<String> getInstanceSids() {
		return new ArrayList<String>(instanceSids);
	}

	public ShellResult getShellResult() {
		return shellResult;
	}
}
