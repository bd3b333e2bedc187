/*
 * Resolves Linux device paths for the device analyzer. isRawDevice recognizes raw character
 * devices by path or by major number. lookupMappingByRawDevice asks the raw tool for the bound
 * major and minor, and deviceFromMajorMinor finds the matching name in /proc/partitions. The
 * partition helpers split a path into disk and number with two regular expressions, trying the "p"
 * form first, and deviceForPartition builds the reverse. Lookup errors become PlatformException;
 * the type check returns false instead.
 */
package com.soltevo.common.platform.linux;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.platform.DeviceAnalyzer;
import com.soltevo.common.platform.MsgKey;
import com.soltevo.common.platform.PlatformException;
import com.soltevo.common.platform.RawDeviceMapping;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Linux device names: raw devices /dev/raw/rawN bound to block devices with the "raw" command,
 * partitions numbered after the disk name (/dev/sdb1), or after a "p" when the disk name ends with
 * a digit (/dev/mapper/mpath0p1, /dev/cciss/c0d0p1).
 */
public class LinuxDeviceAnalyzer extends DeviceAnalyzer
{
    /** The major number of the Linux raw device driver. */
    private static final int RAW_MAJOR = 162;

    private static final File PARTITIONS_FILE = new File("/proc/partitions");

    /** "/dev/raw/raw51:  bound to major 8, minor 177" */
    private static final Pattern RAW_QUERY_PATTERN = Pattern.compile(".*bound to major (\\d+), minor (\\d+)");

    private static final Pattern DIGIT_DISK_PARTITION_PATTERN = Pattern.compile("(.*\\d)p(\\d+)");

    private static final Pattern PARTITION_PATTERN = Pattern.compile("(.*\\D)(\\d+)");

    @Override
    protected boolean isRawDevice(File characterDevice)
    {
        // A path under /dev/raw/, after links are resolved, is taken as raw without further
        // checks; otherwise the device number decides.
        if (canonicalPath(characterDevice).startsWith("/dev/raw/"))
        {
            return true;
        }
        try
        {
            // The low 12 bits of the major come from bits 8 to 19 of rdev and the higher bits from
            // bit 44 up, so rdev 0xA233 gives 0xA2, which is 162. A file system without the unix
            // view throws UnsupportedOperationException and a missing file throws IOException;
            // both mean not raw.
            long rdev = ((Number) Files.getAttribute(characterDevice.toPath(), "unix:rdev")).longValue();
            long major = ((rdev >> 8) & 0xfff) | ((rdev >> 32) & ~0xfffL);
            return major == RAW_MAJOR;
        }
        catch (IOException e)
        {
            return false;
        }
        catch (UnsupportedOperationException e)
        {
            return false;
        }
    }

    /**
     * Asks the kernel which block device the raw device is bound to ("raw -q").
     */
    @Override
    public RawDeviceMapping lookupMappingByRawDevice(File rawDevice)
    {
        ShellResult result = ShellExecutorFactory.createShellExecutor().execute(
                new ShellCommand("raw", "-q", rawDevice.getAbsolutePath()));
        // The whole trimmed output must match, so "/dev/raw/raw51:  bound to major 8, minor 177"
        // yields 8 and 177.
        Matcher matcher = RAW_QUERY_PATTERN.matcher(result.stdOutAsString().trim());
        if (result.isNonZeroExitCode() || !matcher.matches())
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNKNOWN_DEVICE, rawDevice,
                    result.allOutAsString()));
        }
        int major = Integer.parseInt(matcher.group(1));
        int minor = Integer.parseInt(matcher.group(2));
        // A 0:0 binding names no block device, so it is rejected like an answer that could not be
        // parsed.
        if (major == 0 && minor == 0)
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNKNOWN_DEVICE, rawDevice,
                    result.allOutAsString()));
        }
        return new RawDeviceMapping(rawDevice, deviceFromMajorMinor(major, minor));
    }

    /**
     * Finds the block device with the given numbers in the kernel's partition table.
     */
    public File deviceFromMajorMinor(int major, int minor)
    {
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(PARTITIONS_FILE));
            // "major minor  #blocks  name", after a header line
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                // A line counts only if it has four fields and its numbers match as exact strings,
                // so "8 17 1953 sdb1" gives /dev/sdb1 for 8:17. The header's "major" and "minor"
                // never equal numbers, and a blank line splits into a single field.
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 4 && fields[0].equals(Integer.toString(major))
                        && fields[1].equals(Integer.toString(minor)))
                {
                    // cciss!c0d0 stands for /dev/cciss/c0d0
                    return new File("/dev/" + fields[3].replace('!', '/'));
                }
            }
        }
        catch (IOException e)
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNKNOWN_DEVICE, major + ":" + minor,
                    e.getLocalizedMessage()), e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    // nothing more to read
                }
            }
        }
        // Reached only after the whole table was read without a match; the message names the file
        // that was searched.
        throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNKNOWN_DEVICE, major + ":" + minor,
                PARTITIONS_FILE));
    }

    @Override
    public String extractFullDiskPathElement(File device)
    {
        // For /dev/sdb1 the disk part is /dev/sdb; a path with no partition suffix comes back
        // whole.
        Matcher matcher = partitionMatcher(device);
        return matcher == null ? device.getPath() : matcher.group(1);
    }

    @Override
    public int extractPartitionNumber(File device)
    {
        Matcher matcher = partitionMatcher(device);
        // 0 marks a whole disk, such as /dev/sdb, or an existing /dev/mapper/mpath0 when
        // /dev/mapper/mpath does not exist.
        return matcher == null ? 0 : Integer.parseInt(matcher.group(2));
    }

    @Override
    public File deviceForPartition(File disk, int partitionNumber)
    {
        String path = disk.getPath();
        // A disk name ending in a digit needs a "p" to keep the partition number separable:
        // /dev/cciss/c0d0 with 1 gives /dev/cciss/c0d0p1, while /dev/sdb with 1 gives /dev/sdb1.
        // An empty path takes no "p".
        boolean endsWithDigit = path.length() > 0 && Character.isDigit(path.charAt(path.length() - 1));
        return new File(path + (endsWithDigit ? "p" : "") + partitionNumber);
    }

    private static Matcher partitionMatcher(File device)
    {
        // The "p" form is tried first because PARTITION_PATTERN would also match
        // /dev/mapper/mpath0p1, splitting it into disk /dev/mapper/mpath0p and number 1.
        Matcher matcher = DIGIT_DISK_PARTITION_PATTERN.matcher(device.getPath());
        if (matcher.matches())
        {
            return matcher;
        }
        matcher = PARTITION_PATTERN.matcher(device.getPath());
        // an existing whole disk named with a trailing digit leaves no disk under the shortened name
        return matcher.matches() && (!device.exists() || new File(matcher.group(1)).exists()) ? matcher : null;
    }
}
