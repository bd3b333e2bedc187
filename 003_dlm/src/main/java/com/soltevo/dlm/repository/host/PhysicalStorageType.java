package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.common.logging.NALogger;

/**
 * Kind of physical storage: an NFS mount point or a device.
 */
public class PhysicalStorageType extends PersistentStringEnum
{
    private static final NALogger logger =
            NALogger.getLogger(PhysicalStorageType.class);

    /**
     * Each constant uses the same string as both name and code.
     */
    public static final PhysicalStorageType NFS_MOUNTPOINT = new PhysicalStorageType("NFS_MOUNTPOINT", "NFS_MOUNTPOINT");
    public static final PhysicalStorageType DEVICE = new PhysicalStorageType("DEVICE", "DEVICE");

    /**
     * The type is tested with equals against the constants, not by identity.
     */
    public boolean isNfsMountpoint() {
        return this.equals(NFS_MOUNTPOINT);
    }
    public boolean isDevice() {
        return this.equals(DEVICE);
    }

    public PhysicalStorageType() {
        super();
    }

    /**
     * Constructor used inside constants.
     *
     * @param enumName the name of the value
     * @param enumCode the code of the value
     */
    public PhysicalStorageType(String enumName, String enumCode) {
        super(enumName, enumCode);
    }

}
