/*
 * Records SnapDrive commands instead of running them: doExecute appends each command to a list and
 * returns an empty SnapDriveResult, and tests read the list afterwards through getCommands.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.SnapDriveCommand;
import com.soltevo.dlm.services.execution.SnapDriveResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class MockLocalExecutor extends LocalExecutor
{
    private List<SnapDriveCommand> commands = new ArrayList<SnapDriveCommand>();

    public MockLocalExecutor()
    {
        // A zero timeout is passed because no command is actually run.
        super(0L);
    }

    protected Result doExecute(Command command) throws ExecutionException
    {
        // Any command that is not a SnapDriveCommand fails here with a ClassCastException.
        SnapDriveCommand snapDriveCommand = (SnapDriveCommand) command;
        commands.add(snapDriveCommand);
        return new SnapDriveResult();
    }

    /**
     * Returns the live list rather than a copy, so executions made later still show up in it.
     */
    public List<SnapDriveCommand> getCommands()
    {
        return commands;
    }

    protected String[] wrapCommand(LocalCommand command)
    {
        throw new RuntimeException("Method not implemented!");
    }

    protected String[] createEnvCommandStringArray()
    {
        throw new RuntimeException("Method not implemented!");
    }

    /**
     * Unlike FailingLocalExecutor, availability checking is not supported here and throws.
     */
    public boolean check()
    {
        throw new RuntimeException("Method not implemented!");
    }

    protected void populateBaseEnvironment() throws IOException
    {
    }

    public String toString()
    {
        return "mock";
    }
}
