package com.soltevo.dlm.services.vhi;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manages the /etc/sysconfig/rawdevices file under Redhat Linux. The file
 * contains entries that map a /dev/raw/rawN device to a block device.
 */
public class RedhatRawDevicesFile extends RawDevicesFile {

    /** The Redhat linux raw devices file */
    private static final File REDHAT_RAW_DEVICES_FILE = new File(
            "/etc/sysconfig/rawdevices");

    /**
     * Matches entries in the raw devices file of the form <code>
     * /dev/raw/raw1 /dev/sdb1 </code> and captures raw device name and block
     * device name.
     */
    private static final Pattern RAW_DEVICE_ENTRY_PATTERN =
        Pattern.compile("\\s*(/dev/raw/raw\\d+)\\s+(\\S+).*");

    @Override
    protected RawDeviceMapping mappingFromEntry(String entry) {
        // Match each line against disk device pattern
        Matcher diskMatcher = RAW_DEVICE_ENTRY_PATTERN.matcher(entry);
        if (diskMatcher.matches()) {
            return new RawDeviceMapping(diskMatcher.group(1),
                    diskMatcher.group(2));
        }
        // Does not match the pattern => this is probably a comment in the file
        return null;
    }

    @Override
    protected String mappingToEntry(RawDeviceMapping mapping) {
        return String.format("%s %s", mapping.getRawDevice(),
                mapping.getDisk());
    }

    @Override
    protected File getFile() {
        return REDHAT_RAW_DEVICES_FILE;
    }

}
