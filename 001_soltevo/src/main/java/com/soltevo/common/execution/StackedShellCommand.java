package com.soltevo.common.execution;

/**
 * A shell command whose program reads further commands from its stdin, e.g. "sqlplus /NOLOG"
 * fed with the statements of a SQL*Plus command, or "rman" fed with RMAN statements. It runs as
 * the base command; the stacked command is shown with it in logs and messages, after "<<".
 */
public class StackedShellCommand extends ShellCommand
{
    private final ShellCommand baseCommand;

    private final Object stackedCommand;

    public StackedShellCommand(ShellCommand baseCommand, Object stackedCommand)
    {
        super(baseCommand.getArguments().toArray(new String[0]));
        this.baseCommand = baseCommand;
        this.stackedCommand = stackedCommand;
    }

    public ShellCommand getBaseCommand()
    {
        return baseCommand;
    }

    public Object getStackedCommand()
    {
        return stackedCommand;
    }

    @Override
    public String getLogFacingCommand()
    {
        return baseCommand.getLogFacingCommand() + " << " + stackedCommand;
    }
}
