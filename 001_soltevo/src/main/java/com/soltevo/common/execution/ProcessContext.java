package com.soltevo.common.execution;

/**
 * A started process together with the command it runs.
 */
public class ProcessContext
{
    private final Process process;

    private final ShellRunnable command;

    public ProcessContext(Process process, ShellRunnable command)
    {
        this.process = process;
        this.command = command;
    }

    public Process getProcess()
    {
        return process;
    }

    public ShellRunnable getCommand()
    {
        return command;
    }
}
