/*
 * A WorkUnit whose end and abort hooks do nothing and whose begin hook clears the operation
 * performed and the error message.
 */
package com.soltevo.dlm.services.common;

import com.soltevo.dlm.repository.processing.WorkUnitState;

/**
 * Simple test harness for tests specific to a <code>WorkUnit</code>'s 
 * state transitions.
 */
class WorkUnitTest$1 extends WorkUnit {

    final WorkUnitTest this$0;

    WorkUnitTest$1(WorkUnitTest test)
    {
        super();
        this$0 = test;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        setOperationPerformed(null);
        setError(null);
    }

    @Override
    protected void processEnd()
    {
    }

    @Override
    protected void processAbort()
    {
    }

    /**
     * Writes the state field directly, skipping validateNextState and the operand update that
     * setCurrentState performs, so any state can be forced.
     */
    public void setWorkUnitState(WorkUnitState state)
    {
        currentState = state;
    }
}
