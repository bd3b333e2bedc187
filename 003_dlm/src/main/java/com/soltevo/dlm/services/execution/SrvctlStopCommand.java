/*
 * Builds an srvctl command that stops one database instance with -o immediate, or takes a
 * caller-supplied command line unchanged.
 */
package com.soltevo.dlm.services.execution;

public class SrvctlStopCommand extends SrvctlTransitionCommand {
	
	public SrvctlStopCommand(String command) {
		super(command);
	}

	public SrvctlStopCommand(final String databaseName, final String databaseSid) {
		super(
				"srvctl stop instance -d " + shellQuote(databaseName) + " -i " + shellQuote(databaseSid) + " -o immediate"
		);
	}

	/**
	 * Same single-quote escaping as the start command.
	 */
	private static String shellQuote(final String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

}
