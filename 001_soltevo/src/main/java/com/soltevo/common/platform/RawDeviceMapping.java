/*
 * Immutable, serializable pair of a raw character device and the block device it is bound to, as
 * built by a device analyzer's lookup; toString renders it as "raw -> disk".
 */
package com.soltevo.common.platform;

import java.io.File;
import java.io.Serializable;

/**
 * A raw device and the disk or partition it gives access to.
 */
public class RawDeviceMapping implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final File rawDevice;

    private final File disk;

    public RawDeviceMapping(File rawDevice, File disk)
    {
        this.rawDevice = rawDevice;
        this.disk = disk;
    }

    public File getRawDevice()
    {
        return rawDevice;
    }

    public File getDisk()
    {
        return disk;
    }

    @Override
    public String toString()
    {
        return rawDevice + " -> " + disk;
    }
}
