/*
 * Reuses MockLocalExecutor but throws on every execution, so the inherited command list always
 * stays empty.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.Result;

class FailingMockLocalExecutor extends MockLocalExecutor
{

    final SnapDriveUnixTest test;

    FailingMockLocalExecutor(SnapDriveUnixTest test)
    {
        super();
        this.test = test;
    }

    /**
     * Overriding doExecute skips the parent's recording step, so no command is ever stored.
     */
    protected Result doExecute(Command command) throws ExecutionException
    {
        throw new ExecutionException("forced mock exception");
    }
}
