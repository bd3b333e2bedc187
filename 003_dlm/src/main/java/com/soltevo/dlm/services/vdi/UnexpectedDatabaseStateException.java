/*
 * Signals that the database was not in an expected state. It carries the expected single-instance
 * state and the actual state of the whole database alongside the message.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.OracleState;

public class UnexpectedDatabaseStateException extends DatabaseSessionException {

	protected OracleState expectedState;
	protected OracleDatabaseState actualDatabaseState;	

	/**
	 * Both states are stored as given and may be null.
	 */
	public UnexpectedDatabaseStateException(String message, OracleState expected, OracleDatabaseState actual) {
		super(message);
		expectedState = expected;
		actualDatabaseState = actual;
	}

	public OracleDatabaseState getActualState() {
		return actualDatabaseState;
	}

	public OracleState getExpectedState() {
		return expectedState;
	}

}
