package com.soltevo.oracle.common;

/**
 * Raised when an instance is not in the state an action needs.
 */
public class IllegalOracleStateException extends OracleException {

	private static final long serialVersionUID = 1L;

	private final OracleState actualState;
	private final OracleState requiredState;

	public IllegalOracleStateException(String message, OracleState actualState, OracleState requiredState) {
		super(message);
		this.actualState = actualState;
		this.requiredState = requiredState;
	}

	public OracleState getActualState() {
		return actualState;
	}

	public OracleState getRequiredState() {
		return requiredState;
	}
}
