/*
 * Runs srvctl status database for one quoted database name and parses the output with
 * SrvctlStatusResult.
 */
package com.soltevo.dlm.services.execution;

public class SrvctlStatusCommand extends LocalCommand {
	final static String SRVCTL_STATUS_COMMAND = "srvctl status database -d ";
	private String databaseName;

	public SrvctlStatusCommand(final String databaseName) {
		super(SRVCTL_STATUS_COMMAND + shellQuote(databaseName));
		this.databaseName = databaseName;
	}
	
	@Override protected LocalResult createResult() {
		// The result gets the command text with the unquoted name, which it uses only in the
		// message of a thrown error.
		return new SrvctlStatusResult(SrvctlStatusCommand.SRVCTL_STATUS_COMMAND + databaseName);
	}

	private static String shellQuote(final String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}
	
}
