/*
 * Parses instance status output into one RACStatusInfo per named instance and turns failures into
 * an OracleException. All parsing runs in the constructor. Each non-blank line is first scanned
 * for PRK error codes and, until the first code is seen, is then matched as a status line.
 * Collected codes are thrown after the loop, ahead of the exit code check, and callers then look
 * instances up by SID.
 */
package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrvctlStatusResult {

	/**
	 * Holds only lines that carried an instance name; getRacInstances returns this list itself,
	 * not a copy.
	 */
	private List<RACStatusInfo> racInstances = new ArrayList<SrvctlStatusResult.RACStatusInfo>();
	
	public List<RACStatusInfo> getRacInstances() {
		return racInstances;
	}

	public boolean containsSid(String sid) {
		return null != getInfoForSID(sid);
	}
	
	/**
	 * Expects a SID that containsSid reports as present, since getInfoForSID returns null
	 * otherwise.
	 */
	public boolean isSIDRunning(String sid) {
		return getInfoForSID(sid).isRunning;
	}
	
	/**
	 * Linear scan that returns the first entry whose SID equals the argument exactly, case
	 * included; stored SIDs are never null because only named instances are added.
	 */
	public RACStatusInfo getInfoForSID(String sid) {
		for(RACStatusInfo racInfo : racInstances) {
			if(racInfo.getSID().equals(sid)) {
				return racInfo;
			}
		}
		return null;
	}

	// Instance <sid> is running on node <host>
	// Instance is not running on node <host>
	// Instance <sid> is not running on node <host>
	private static final Pattern STATUS_LINE = Pattern.compile("Instance (?:(\\S+) )?is (\\S+) .*? node .*?(\\S+).*?$");
	/**
	 * Group 1 is a code such as PRKC-1234 (any character after PRK), group 2 the text after it,
	 * which the constructor rescans so that several codes on one line are all collected.
	 */
	protected static final Pattern ERROR_PATTERN = Pattern.compile(".*?(PRK.-\\d+)(.*)");

	private ShellResult shellResult;
	public SrvctlStatusResult(ShellResult shellResult) {
		this.shellResult = shellResult;
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();
		for (String outputLine : this.shellResult.getStdOut()) {
			if (StringUtils.isBlank(outputLine)) {
				continue;
			}
			if (outputLine.contains("Online relocation") ||
					outputLine.contains("Source instance") ||
					outputLine.contains("Destination instance")) {
				continue; // Ignore these lines
			}
			String errorLine = outputLine;
			Matcher matcher = ERROR_PATTERN.matcher(errorLine);
			// Each code found adds one entry to errorCodes and one to errorLines, the full line in
			// both cases.
			while (matcher.matches()) { // Check for errors
				String errorCodeString = matcher.group(1);
				errorCodes.add(OracleErrorCode.fromString(errorCodeString));
				errorLines.add(outputLine);
				errorLine = matcher.group(2);
				matcher = ERROR_PATTERN.matcher(errorLine);
			}

			// Once any line has held an error code, every later line is only scanned for codes and
			// is never parsed as a status line, so later text that fits no pattern does not throw.
			if (!errorCodes.isEmpty()) {
				continue; // Go to next line
			}
			RACStatusInfo racStatusInfo = new RACStatusInfo();
			matcher = STATUS_LINE.matcher(outputLine);
			// For "Instance orcl1 is running on node rac1" this gives sid "orcl1", running
			// "running" and host "rac1". For "is not running" the second group is "not". A line
			// without an instance name names no instance, so it is checked but not listed.
			if (matcher.matches()) {
				String sid = matcher.group(1);
				String running = matcher.group(2);
				String host = matcher.group(3);
				
				racStatusInfo.sid = sid;
				racStatusInfo.host = host;
				if(running.equals("running")) {
					racStatusInfo.isRunning = true;
				} else if(running.equals("not")) {
					racStatusInfo.isRunning = false;
				} else {
					throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, 
							shellResult.getCommandExecuted(), shellResult.getStdOut()));
				}
				if (sid != null) {
					racInstances.add(racStatusInfo);
				}

			} else {
				throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, 
						shellResult.getCommandExecuted(), shellResult.getStdOut()));
			}
		}
		// The exception carries the parsed codes, and it is thrown even when the exit code is
		// zero.
		if (!errorCodes.isEmpty()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, shellResult.getCommandExecuted(), 
					CollectionUtils.collectionToString(errorLines)), errorCodes);
		}
		if (shellResult.isNonZeroExitCode()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SRVCTL_ERROR, 
					shellResult.getCommandExecuted(), shellResult.getAllOut()));
		}
	}	
	

	public ShellResult getShellResult() {
		return shellResult;
	}

	public static class RACStatusInfo {
		protected String sid;
		protected String host;
		protected boolean isRunning;

		RACStatusInfo(){
		}
		public String getSID() {
			return this.sid;
		}
		public String getHost() {
			return this.host;
		}
		public boolean isRunning() {
			return this.isRunning;
		}
	}
}
