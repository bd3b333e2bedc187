package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Derives a disk device path from a raw device path and vice versa, using the
 * SysV naming convention where the raw device name is the block device name
 * prefixed with 'r'. Mappings are static, so nothing is persisted.
 */
public class SysVRawDeviceMapper extends RawDeviceMapper {

    private static final SMOLogger logger =
        GlobalContext.getLogger(SysVRawDeviceMapper.class);

    /**
     * Identifies the difference between a device and its raw path - match it
     * for success to get the block device.
     */
    protected static final Pattern RAW_PATTERN =
        Pattern.compile("(\\/dev\\/(?:.*\\/)*)r(.*)");

    /**
     * Identifies the difference between a raw device and its block path - match
     * it for success to get the raw device.
     */
    protected static final Pattern BLOCK_PATTERN =
        Pattern.compile("(\\/dev\\/(?:.*\\/)*)(.*)");

    @Override
    public RawDeviceMapping lookupMappingByRawDevice(String rawDevicePath) {
        Matcher m = RAW_PATTERN.matcher(rawDevicePath);
        if (m.matches()) {
            // Drop the 'r' prefix of the device name to get the block device
            String diskPath = m.group(1) + m.group(2);
            return new RawDeviceMapping(rawDevicePath, diskPath);
        }
        // Other mapping not implemented for now, raise an exception if present
        String message =
            logger.error("services.vhi.asm.rawDeviceMapperUnsupportedOperation");
        throw new HostSessionException(message);
    }

    @Override
    public RawDeviceMapping lookupMappingByDisk(String diskDevicePath) {
        Matcher m = BLOCK_PATTERN.matcher(diskDevicePath);
        if (m.matches()) {
            // Prefix the device name with 'r' to get the raw device
             String rawPath = m.group(1) + "r" + m.group(2);
             return new RawDeviceMapping(rawPath, diskDevicePath);
        }
        // Other mapping not implemented for now, raise an exception if present
        String message =
            logger.error("services.vhi.asm.rawDeviceMapperUnsupportedOperation");
        throw new HostSessionException(message);
    }

    @Override
    public RawDeviceMapping createAndAddMapping(
            boolean persistMapping,
            String diskDevicePath) {
        return lookupMappingByDisk(diskDevicePath);
    }

    @Override
    public RawDeviceMapping createAndAddMapping(
            boolean persistMapping,
            String diskDevicePath,
            String rawDevicePath) {
        return lookupMappingByDisk(diskDevicePath);
    }

    @Override
    public void removeMapping(RawDeviceMapping mapping) {
        // no-op
    }

    /**
     * Returns a native representation of the partition or null if not
     * applicable.
     */
    @Override
    public String extractPartition(String diskPath) {
        return null;
    }

    /**
     * Returns a native representation of the disk device or null if not
     * applicable.
     */
    @Override
    public String extractFullDisk(String diskPath) {
        return null;
    }

    /**
     * Raw device names are not auto-generated here.
     * @return null
     */
    @Override
    public String autoGenerateRawDeviceName() {
        return null;
    }

    /**
     * Returns whether the path matches the raw device naming pattern.
     */
    @Override
    public boolean pathIsRawDevicePath(String path) {
        return RAW_PATTERN.matcher(path).matches();
    }
}
