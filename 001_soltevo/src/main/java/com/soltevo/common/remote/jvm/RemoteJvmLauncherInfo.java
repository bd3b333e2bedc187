/*
 * Holds only the host name; toString returns it bare, so messages that print the info show just
 * the host.
 */
package com.soltevo.common.remote.jvm;

import java.io.Serializable;

/**
 * Where a remote launcher starts its JVMs.
 */
public class RemoteJvmLauncherInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String host;

    public RemoteJvmLauncherInfo(String host)
    {
        this.host = host;
    }

    public String getHost()
    {
        return host;
    }

    @Override
    public String toString()
    {
        return host;
    }
}
