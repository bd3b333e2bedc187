package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.IOException;

/**
 * Solaris raw devices live under /dev/rdsk, while the matching disk devices
 * live under /dev/dsk. This mapper translates device paths back and forth,
 * including VxVM DMP paths.
 */
public class SolarisRawDeviceMapper extends RawDeviceMapper {

    private static final SMOLogger logger =
        GlobalContext.getLogger(SolarisRawDeviceMapper.class);

    /**
     * Solaris raw device driver prefix
     */
    private static final String RAW_DEVICE_DIR = "/dev/rdsk";

    /**
     * Solaris disk device driver prefix
     */
    private static final String DISK_DEVICE_DIR = "/dev/dsk";

    /**
     * VxVM disk device driver prefix
     */
    private static final String VXVOL_DMP_DEVICE_DIR = "/dev/vx/dmp";

    /**
     * VxVM raw device driver prefix
     */
    private static final String VXVOL_RAW_DMP_DEVICE_DIR = "/dev/vx/rdmp";

    @Override
    public RawDeviceMapping lookupMappingByRawDevice(String rawDevicePath) {
        // On Solaris, the associated disk driver will have the same path as the
        // raw device driver, except for the actual driver path to translate.
        if (rawDevicePath.startsWith(RAW_DEVICE_DIR + "/")) {
            // Derive the disk driver path by replacing the /dev/rdsk prefix
            // with /dev/dsk, and returning the associated mapping
            String suffix =
                rawDevicePath.substring(rawDevicePath
                        .lastIndexOf('/'));
            String diskDevicePath = DISK_DEVICE_DIR + suffix;
            return new RawDeviceMapping(rawDevicePath, diskDevicePath);
        }
        // Other mapping not implemented for now, raise an exception if present
        String message =
            logger.error("services.vhi.asm.rawDeviceMapperUnsupportedOperation");
        throw new HostSessionException(message);
    }

    @Override
    public RawDeviceMapping lookupMappingByDisk(String diskDevicePath) {
        if (diskDevicePath.startsWith(DISK_DEVICE_DIR + "/")) {
            // Derive the raw device path by replacing the /dev/dsk prefix
            // with /dev/rdsk, and returning the associated mapping
            String suffix = diskDevicePath.substring(diskDevicePath
                    .lastIndexOf('/'));
            String rawDevicePath = RAW_DEVICE_DIR + suffix;
            return new RawDeviceMapping(rawDevicePath, diskDevicePath);
        }
        if (diskDevicePath.startsWith(VXVOL_DMP_DEVICE_DIR + "/")) {
            // Derive the raw device path by replacing the /dev/vx/dmp prefix
            // with /dev/rdsk, and returning the associated mapping
            String suffix = diskDevicePath.substring(diskDevicePath
                    .lastIndexOf('/'));
            String rawDevicePath = RAW_DEVICE_DIR + suffix;
            return new RawDeviceMapping(rawDevicePath, diskDevicePath);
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
        // Solaris maps raw device paths and disk device paths statically
        // (/dev/dsk/xxx -> /dev/rdsk/xxx), so a lookup is sufficient
        return lookupMappingByDisk(diskDevicePath);
    }

    @Override
    public RawDeviceMapping createAndAddMapping(
            boolean persistMapping,
            String diskDevicePath,
            String rawDevicePath) {
        // Solaris maps raw device paths and disk device paths statically
        // (/dev/dsk/xxx -> /dev/rdsk/xxx), so a lookup is sufficient
        return lookupMappingByDisk(diskDevicePath);
    }

    @Override
    public void removeMapping(RawDeviceMapping mapping) {
        // no-op under Solaris, see createAndAddMapping for more information
    }

    /**
     * Returns a representation of the part of this disk device path that
     * correspond to an individual partition.
     *
     * <p/>
     * Under Solaris, this will return the characters from the last 's' on.
     *
     * @param disk
     *            the disk path to extract from
     * @return extracted partition
     */
    @Override
    public String extractPartition(final String disk) {
        // Get the substring on the 's' character of the device name
        int index = disk.lastIndexOf('s');
        return disk.substring(index);
    }

    /**
     * Return a representation of this disk device path stripped of its
     * individual partition element.
     *
     * <p/>
     * Under Solaris, this will return the characters up to (and not including)
     * the last 's'.
     *
     * @param disk
     *            the disk path to extract from
     * @return disk part without the partition data
     */
    @Override
    public String extractFullDisk(final String disk) {
        int index = disk.lastIndexOf('s');
        return disk.substring(0, index);
    }

    @Override
    public String autoGenerateRawDeviceName() {
        // not implemented in Solaris, see createAndAddMapping for more
        // information.
        return null;
    }

    @Override
    public boolean pathIsRawDevicePath(String path) {
        try {
            File filePath = new File(path);
            return filePath.getAbsolutePath().startsWith(RAW_DEVICE_DIR)
                    || filePath.getCanonicalPath().startsWith(RAW_DEVICE_DIR);
        } catch (IOException e) {
            throw new HostSessionException(e);
        }
    }

    /**
     * Translate device path:
     * <ul>
     * <li> "/dev/dsk/c1t1d1s1" becomes "/dev/vx/dmp/c1t1d1s1"
     * <li> "/dev/rdsk/c1t1d1s1" becomes "/dev/vx/rdmp/c1t1d1s1"
     * </ul>
     */
    public static String translateToVxDmpPath(String path) {
        if (path.startsWith(DISK_DEVICE_DIR)) {
            return VXVOL_DMP_DEVICE_DIR + "/"
                    + path.substring(DISK_DEVICE_DIR.length() + 1);
        } else if (path.startsWith(RAW_DEVICE_DIR)) {
            return VXVOL_RAW_DMP_DEVICE_DIR + "/"
                    + path.substring(RAW_DEVICE_DIR.length() + 1);
        }
        assert false : "Path to translate must be /dev/dsk or /dev/rdsk";
        return null;
    }

    /**
     * Translate device path:
     * <ul>
     * <li> "/dev/vx/dmp/c1t1d1s1" becomes "/dev/dsk/c1t1d1s1"
     * <li> "/dev/vx/rdmp/c1t1d1s1" becomes "/dev/rdsk/c1t1d1s1"
     * </ul>
     */
    public static String translateFromVxDmpPath(String path) {
        if (path.startsWith(VXVOL_DMP_DEVICE_DIR)) {
            return DISK_DEVICE_DIR + "/"
                    + path.substring(VXVOL_DMP_DEVICE_DIR.length() + 1);
        } else if (path.startsWith(VXVOL_RAW_DMP_DEVICE_DIR)) {
            return RAW_DEVICE_DIR + "/"
                    + path.substring(VXVOL_RAW_DMP_DEVICE_DIR.length() + 1);
        }
        assert false : "Path to translate must be /dev/dsk or /dev/rdsk";
        return null;
    }
}
