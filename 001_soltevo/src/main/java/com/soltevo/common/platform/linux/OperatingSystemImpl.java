/*
 * Specializes the POSIX operating system for Linux. The constructor fixes the version string once
 * from the release files; the device analyzer and the library variable are Linux-specific. Red
 * Hat's first line is searched for a release number, and SUSE's second line must match exactly;
 * the Red Hat file wins when both are present and match.
 */
package com.soltevo.common.platform.linux;

import com.soltevo.common.platform.DeviceAnalyzer;
import com.soltevo.common.platform.PosixOperatingSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Linux. The version names the distribution where it is known: "RHEL 5" for Red Hat (from
 * /etc/redhat-release), "SEL 10" for SUSE (from /etc/SuSE-release); else it is the kernel version.
 */
public class OperatingSystemImpl extends PosixOperatingSystem
{
    /**
     * Leaving off the first letter matches "Release" and "release" alike. find searches anywhere
     * in the line, so a line containing "release 5" gives 5; any minor part after a dot is dropped
     * because \d+ stops at the dot.
     */
    private static final Pattern REDHAT_RELEASE = Pattern.compile("elease (\\d+)");

    /**
     * Used with matches, so the whole second line must be "VERSION = " followed by digits:
     * "VERSION = 10" gives SEL 10, while any extra text makes it fall through.
     */
    private static final Pattern SUSE_VERSION = Pattern.compile("VERSION = ([0-9]+)");

    private final String version;

    public OperatingSystemImpl()
    {
        String redhat = readLine(new File("/etc/redhat-release"), 1);
        String suse = readLine(new File("/etc/SuSE-release"), 2);
        Matcher matcher;
        if (redhat != null && (matcher = REDHAT_RELEASE.matcher(redhat)).find())
        {
            version = "RHEL " + matcher.group(1);
        }
        else if (suse != null && (matcher = SUSE_VERSION.matcher(suse)).matches())
        {
            version = "SEL " + matcher.group(1);
        }
        else
        {
            version = System.getProperty("os.version");
        }
    }

    private static String readLine(File file, int lineNumber)
    {
        // A missing or non-regular file yields null. A file shorter than lineNumber lines also
        // yields null, because readLine returns null at end of input and that value is returned.
        if (!file.isFile())
        {
            return null;
        }
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            for (int i = 0; i < lineNumber; i++)
            {
                line = reader.readLine();
            }
            return line;
        }
        catch (IOException e)
        {
            return null;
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
                    // read already
                }
            }
        }
    }

    @Override
    public String getVersion()
    {
        return version;
    }

    @Override
    public String getLibraryEnvironmentName()
    {
        // Replaces the platform switch of PosixOperatingSystem with a fixed answer.
        return "LD_LIBRARY_PATH";
    }

    @Override
    public DeviceAnalyzer createDeviceAnalyzer()
    {
        return new LinuxDeviceAnalyzer();
    }
}
