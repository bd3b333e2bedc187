package com.soltevo.dlm.services.vhi;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuseRawDevicesFile extends RawDevicesFile {

    /** The SuSE linux raw devices file under /etc/raw */
    private static final File SUSE_RAW_DEVICES_FILE = new File(
            "/etc/raw");

    /**
     * Matches entries in the raw devices file of the form <code>
     * raw1:sdb1</code> and captures raw device name and block device name.
     */
    private static final Pattern RAW_DEVICE_ENTRY_PATTERN =
        Pattern.compile("\\s*(raw\\d+):(\\S+).*");

    @Override
    protected File getFile() {
        return SUSE_RAW_DEVICES_FILE;
    }

    @Override
    protected RawDeviceMapping mappingFromEntry(String entry) {
        // Match each line against disk device pattern
        Matcher diskMatcher = RAW_DEVICE_ENTRY_PATTERN.matcher(entry);
        if (diskMatcher.matches()) {
            return new RawDeviceMapping(
                    "/dev/raw/" +diskMatcher.group(1),
                    "/dev/" + diskMatcher.group(2));
        }
        // Does not match the pattern => this is probably a comment in the file
        return null;
    }

    @Override
    protected String mappingToEntry(RawDeviceMapping mapping) {
        String rawDevice = mapping.getRawDevice();
        String disk = mapping.getDisk();

        return String.format("%s:%s",
                rawDevice.substring("/dev/raw/".length()),
                disk.substring("/dev/".length()));
    }

}
