/*
 * Parses srvctl status output into one RacStatusInfo per named instance, or throws
 * OracleExecutionException when the output carries PRKx error codes or a line it cannot read.
 * postProcess fills racInstances, and getInfoForSid, containsSid and isSidRunning search that list
 * by SID.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrvctlStatusResult extends LocalResult {
	private String command;
	private List<RacStatusInfo> racInstances = new ArrayList<RacStatusInfo>();

	// Instance <sid> is running on node <host>
	// Instance is not running on node <host>
	private final static Pattern STATUS_LINE = Pattern.compile("Instance (?:(\\S+) )?is (\\S+) .*? node (\\S+)$");
	/**
	 * matches() takes the first code as group 1 and the rest of the line as group 2, so matching
	 * group 2 again removes the codes one by one: "PRKA-1 x PRKB-2" yields PRKA-1, then PRKB-2,
	 * then stops on the empty rest.
	 */
	protected final static Pattern ERROR_PATTERN = Pattern.compile(".*?(PRK.-\\d+)(.*)");
	private final static SMOLogger logger = GlobalContext.getLogger(SrvctlStatusResult.class);

	public SrvctlStatusResult(String command) {
		this.command = command;
	}
	
	public List<RacStatusInfo> getRacInstances() {
		return racInstances;
	}

	public boolean containsSid(String sid) {
		return getInfoForSid(sid) != null;
	}
	
	/**
	 * The SID must be listed: getInfoForSid returns null otherwise and this call then fails, so
	 * check containsSid first.
	 */
	public boolean isSidRunning(String sid) {
		return getInfoForSid(sid).isRunning;
	}
	
	public RacStatusInfo getInfoForSid(String sid) {
		for (Iterator i = racInstances.iterator(); i.hasNext(); ) {
			RacStatusInfo racInfo = (RacStatusInfo) i.next();
			if (racInfo.getSid().equals(sid))
				return racInfo;
		}
		return null;
	}

	@Override
	protected void postProcess() {
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();
		
		for (String outputLine : getStdOutput()) {
			if (Utils.isEmpty(outputLine))
				continue;
			
			// the output line can contain multiple errors, process them all
			String errorLine = outputLine;
			Matcher matcher = ERROR_PATTERN.matcher(errorLine);
			// Each code found adds the whole line again, so a line with two codes appears twice in
			// errorLines.
			while (matcher.matches()) {
				String errorCodeString = matcher.group(1);
				errorCodes.add(OracleErrorCode.fromString(errorCodeString));
				errorLines.add(outputLine);
				errorLine = matcher.group(2);
				matcher = ERROR_PATTERN.matcher(errorLine);
			}
			
			// errorCodes spans all lines, so once any line has held a code, every later line is
			// skipped and only the collected errors are thrown after the loop.
			if (!errorCodes.isEmpty())
				continue;
			
			// not an error, must be a status line
			RacStatusInfo racStatusInfo = new RacStatusInfo();
			matcher = STATUS_LINE.matcher(outputLine);
			if (!matcher.matches())
				throwMatchException();
			String sid = matcher.group(1);
			String running = matcher.group(2);
			String host = matcher.group(3);
			racStatusInfo.sid = sid;
			racStatusInfo.host = host;
			// "Instance orcl1 is running on node h1" captures "running"; the not-running form
			// captures "not" as the word after "is"; any other word is a parse error.
			if (running.equals("running"))
				racStatusInfo.isRunning = true;
			else if (running.equals("not"))
				racStatusInfo.isRunning = false;
			else
				throwMatchException();
			// A line without an instance name names no instance, so it is checked but not listed.
			if (sid != null)
				racInstances.add(racStatusInfo);
		}
		
		if (!errorCodes.isEmpty()) {
			final String error = logger.localizeMessage(MsgKey.SERVICES_EXECUTION_ERROR_EXECUTING_SRVCTL_COMMAND.toString(), 
					command, Utils.listToString(errorLines));
			throw new OracleExecutionException(error, errorCodes, this, errorLines);
		}
	}

	/**
	 * The message carries the whole stdout, not only the line that failed to parse.
	 */
	private void throwMatchException() {
		final String error = logger.localizeMessage(MsgKey.SERVICES_EXECUTION_ERROR_PARSING_SRVCTL_OUTPUT.toString(), 
				getStdOutput().toString());
		throw new OracleExecutionException(error);
	}

	public static class RacStatusInfo {
		protected String sid;
		protected String host;
		protected boolean isRunning;
		
		public String getSid() {
			return sid;
		}
		
		public String getHost() {
			return host;
		}
		
		public boolean isRunning() {
			return isRunning;
		}
	}
}
