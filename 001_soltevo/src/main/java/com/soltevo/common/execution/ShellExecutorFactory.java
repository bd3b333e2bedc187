package com.soltevo.common.execution;

/**
 * Makes the executors that run commands on this host.
 */
public final class ShellExecutorFactory
{
    private ShellExecutorFactory()
    {
    }

    /**
     * @return an executor running commands as the user of this process
     */
    public static ShellExecutor createShellExecutor()
    {
        return new ShellExecutor();
    }

    /**
     * @return an executor running commands as the given user
     */
    public static ShellExecutor createUserSwitchingShellExecutor(String username)
    {
        return new ShellExecutor(username);
    }
}
