package com.soltevo.common.remote.jvm;

import com.soltevo.common.execution.ShellExecutor;

/**
 * Makes the launchers of JVMs.
 */
public interface JvmLauncherFactory
{
    /**
     * @return a launcher starting JVMs on this host through the executor, as its user and with its
     *         environment
     */
    JvmLauncher createLocalJvmLauncher(ShellExecutor shellExecutor);

    /**
     * @return a launcher starting JVMs on the host named by the info
     */
    JvmLauncher createRemoteJvmLauncher(RemoteJvmLauncherInfo remoteJvmLauncherInfo);
}
