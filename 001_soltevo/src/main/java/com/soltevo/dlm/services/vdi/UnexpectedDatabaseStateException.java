/*
 * Exception for a database found in an unexpected state; it keeps the expected local instance
 * state and the actual database state so a handler can inspect both beside the message.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.OracleDatabaseState;

public class UnexpectedDatabaseStateException extends DatabaseSessionException
{
    protected OracleState expectedLocalInstanceState;
    protected OracleDatabaseState actualDatabaseState;

    public UnexpectedDatabaseStateException( String message,
                                              OracleState expectedLocalInstanceState,
                                              OracleDatabaseState actual)
    {
        super( message);
        this.expectedLocalInstanceState = expectedLocalInstanceState;
        // The constructor's parameter named actual is the value getActualState returns.
        this.actualDatabaseState = actual;
    }

    public OracleDatabaseState getActualState( ) {
        return actualDatabaseState;
    }

    public OracleState getExpectedLocalInstanceState( ) {
        return expectedLocalInstanceState;
    }
}
