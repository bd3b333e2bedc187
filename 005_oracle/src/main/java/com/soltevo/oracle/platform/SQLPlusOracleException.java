package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.oracle.common.OracleException;

import java.util.List;

/**
 * Raised when a SQL*Plus session reports Oracle errors. Carries the codes and the whole output of
 * the session.
 */
public class SQLPlusOracleException extends OracleException {

	private static final long serialVersionUID = 1L;

	private final transient ShellResult shellResult;

	public SQLPlusOracleException(String message, List<OracleErrorCode> errorCodes, ShellResult shellResult) {
		super(message, errorCodes);
		this.shellResult = shellResult;
	}

	public ShellResult getShellResult() {
		return shellResult;
	}
}
