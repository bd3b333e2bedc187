/*
 * Replaces LocalExecutor with one whose every execution fails with an ExecutionException while
 * check reports it as available, so callers pass the availability check and then reach their
 * failure handling.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.Result;

import java.io.IOException;

class FailingLocalExecutor extends LocalExecutor
{

    final SnapDriveUnixTest test;

    FailingLocalExecutor(SnapDriveUnixTest test, long timeout)
    {
        super(timeout);
        this.test = test;
    }

    /**
     * Throws for every command, so no Result is ever returned.
     */
    protected Result doExecute(Command command) throws ExecutionException
    {
        throw new ExecutionException("forced mock exception");
    }

    public String toString()
    {
        return "mock";
    }

    public boolean check()
    {
        return true;
    }

    /**
     * Command wrapping and environment building are not supported here, and reaching either one
     * throws a RuntimeException.
     */
    protected String[] wrapCommand(LocalCommand command)
    {
        throw new RuntimeException("Method not implemented!");
    }

    protected String[] createEnvCommandStringArray()
    {
        throw new RuntimeException("Method not implemented!");
    }

    protected void populateBaseEnvironment() throws IOException
    {
    }
}
