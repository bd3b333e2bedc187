/*
 * Builds an srvctl command that starts one database instance; isStarted is tested before
 * isMounted, so a target that reports both opens with nomount.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.database.OracleState;

public class SrvctlStartCommand extends SrvctlTransitionCommand {
	
	public SrvctlStartCommand(final String databaseName, final String databaseSid, final OracleState targetState) {
		super(
				"srvctl start instance -d " + shellQuote(databaseName) + " -i " + shellQuote(databaseSid) + 
				(targetState.isStarted() ? " -o nomount": (targetState.isMounted() ? " -o mount": ""))
		);
	}

	/**
	 * Wraps the value in single quotes and turns each ' into '\'', so o'db becomes 'o'\''db'.
	 */
	private static String shellQuote(final String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

}
