package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellCommand;

/**
 * Runs lsnrctl from the Oracle home of an executor.
 */
public class ListenerControl {

	private final OracleShellExecutor oracleShellExecutor;

	public ListenerControl(OracleShellExecutor oracleShellExecutor) {
		this.oracleShellExecutor = oracleShellExecutor;
	}

	/**
	 * Status of the named listener.
	 * 
	 * @throws LsnrctlException if the listener is unknown or not running
	 */
	public LsnrctlStatusResult status(String listenerName) {
		return new LsnrctlStatusResult(oracleShellExecutor.execute(new ShellCommand("lsnrctl", "status", listenerName)));
	}
}
