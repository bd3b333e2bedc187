package com.soltevo.common.remote;

import com.soltevo.common.remote.jvm.JvmLauncher;

/**
 * Asks for a remote object factory in a JVM of its own, started by the given launcher.
 */
public class RemoteObjectFactoryRequest
{
    private final JvmLauncher jvmLauncher;

    public RemoteObjectFactoryRequest(JvmLauncher jvmLauncher)
    {
        this.jvmLauncher = jvmLauncher;
    }

    public JvmLauncher getJvmLauncher()
    {
        return jvmLauncher;
    }
}
