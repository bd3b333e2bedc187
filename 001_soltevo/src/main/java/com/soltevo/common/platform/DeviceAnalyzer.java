package com.soltevo.common.platform;

import com.soltevo.common.logging.MessageBundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells devices from files and takes device paths apart. This class knows the System V naming
 * used by Solaris: disks under /dev/dsk with their raw twins under /dev/rdsk (and the VxVM DMP
 * paths /dev/vx/dmp and /dev/vx/rdmp), slices named by an "s" and their number, e.g.
 * /dev/dsk/c1t0d0s2. Subclasses know the names of other systems.
 */
public class DeviceAnalyzer
{
    private static final int TYPE_MASK = 0170000;

    private static final int TYPE_BLOCK = 0060000;

    private static final int TYPE_CHARACTER = 0020000;

    private static final String[][] RAW_TO_DISK_DIRECTORIES = { { "/dev/rdsk/", "/dev/dsk/" },
            { "/dev/vx/rdmp/", "/dev/vx/dmp/" } };

    private static final Pattern SLICE_PATTERN = Pattern.compile("(.*)s(\\d+)");

    public DeviceType determineDeviceType(File file)
    {
        int mode;
        try
        {
            mode = ((Number) Files.getAttribute(file.toPath(), "unix:mode")).intValue();
        }
        catch (UnsupportedOperationException e)
        {
            // no Unix device files on this system
            return DeviceType.FILE;
        }
        catch (IOException e)
        {
            return DeviceType.FILE;
        }
        if ((mode & TYPE_MASK) == TYPE_BLOCK)
        {
            return DeviceType.BLOCK_DEVICE;
        }
        if ((mode & TYPE_MASK) == TYPE_CHARACTER)
        {
            return isRawDevice(file) ? DeviceType.RAW_DEVICE : DeviceType.CHARACTER_DEVICE;
        }
        return DeviceType.FILE;
    }

    /**
     * @return whether the character device is a raw disk device
     */
    protected boolean isRawDevice(File characterDevice)
    {
        String path = canonicalPath(characterDevice);
        for (String[] directories : RAW_TO_DISK_DIRECTORIES)
        {
            if (path.startsWith(directories[0]) || characterDevice.getAbsolutePath().startsWith(directories[0]))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the raw device and the disk device it gives access to
     */
    public RawDeviceMapping lookupMappingByRawDevice(File rawDevice)
    {
        String path = rawDevice.getAbsolutePath();
        for (String[] directories : RAW_TO_DISK_DIRECTORIES)
        {
            if (path.startsWith(directories[0]))
            {
                return new RawDeviceMapping(rawDevice, new File(directories[1] + path.substring(directories[0].length())));
            }
        }
        throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNKNOWN_DEVICE, path, "not a raw device path"));
    }

    /**
     * @return the path of the whole disk of a partition, e.g. /dev/dsk/c1t0d0 for
     *         /dev/dsk/c1t0d0s2; a whole disk gives its own path
     */
    public String extractFullDiskPathElement(File device)
    {
        Matcher matcher = SLICE_PATTERN.matcher(device.getPath());
        return matcher.matches() ? matcher.group(1) : device.getPath();
    }

    /**
     * @return the number of the partition, e.g. 2 for /dev/dsk/c1t0d0s2; 0 for a whole disk
     */
    public int extractPartitionNumber(File device)
    {
        Matcher matcher = SLICE_PATTERN.matcher(device.getPath());
        return matcher.matches() ? Integer.parseInt(matcher.group(2)) : 0;
    }

    /**
     * @return the device of a partition of the disk, e.g. /dev/dsk/c1t0d0s2 for partition 2 of
     *         /dev/dsk/c1t0d0
     */
    public File deviceForPartition(File disk, int partitionNumber)
    {
        return new File(disk.getPath() + "s" + partitionNumber);
    }

    protected static String canonicalPath(File file)
    {
        try
        {
            return file.getCanonicalPath();
        }
        catch (IOException e)
        {
            return file.getAbsolutePath();
        }
    }
}
