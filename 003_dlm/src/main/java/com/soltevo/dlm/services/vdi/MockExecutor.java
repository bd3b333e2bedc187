/*
 * Executor whose execution step throws the OracleExecutionException a test has stored in its
 * field, so callers' failure handling can be exercised without a database.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.Executor;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.Result;

/**
 * A class that does nothing but throw an exception for testing purpose.
 */
class MockExecutor extends Executor {
    /**
     * Must be set before execution; if it is left null, the throw raises a NullPointerException
     * instead.
     */
    protected OracleExecutionException oracleExecutionException;

    protected MockExecutor() {
        super(5000L);
    }

    @Override
    protected Result doExecute(Command command) {
        throw oracleExecutionException;
    }

    @Override
    public String toString() {
        return "MockExecutor";
    }

    @Override
    public boolean check() {
        throw new RuntimeException("Method not implemented!");
    }
}
