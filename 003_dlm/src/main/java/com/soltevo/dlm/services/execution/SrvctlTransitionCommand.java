/*
 * Runs a srvctl start or stop command line as given and pairs it with a SrvctlTransitionResult
 * built from the same text.
 */
package com.soltevo.dlm.services.execution;

public class SrvctlTransitionCommand extends LocalCommand {

	public SrvctlTransitionCommand(String command) {
		super(command);
	}

	@Override protected LocalResult createResult() {
		return new SrvctlTransitionResult(command);
	}
	
}
