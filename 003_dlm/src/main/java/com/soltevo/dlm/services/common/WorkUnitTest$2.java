package com.soltevo.dlm.services.common;

import com.soltevo.dlm.repository.processing.Operand;

/**
 * A simple test using a constructor that takes an operand.
 */
class WorkUnitTest$2 extends WorkUnit {

    final WorkUnitTest this$0;

    WorkUnitTest$2(WorkUnitTest test, Operand operand)
    {
        super(operand);
        this$0 = test;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
    }

    @Override
    protected void processEnd()
    {
    }

    @Override
    protected void processAbort()
    {
    }
}
