package com.soltevo.snapfile.logging.asm;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageKey;

/**
 * This class presents all the keys for this bundle as an enum.
 */
@Bundle("snapfile-asm")
public enum MsgKey implements MessageKey {
    /**
     * Each string is a property key in the "snapfile-asm" bundle. parseKey returns the first
     * match, so these strings must stay distinct.
     */
    RESTORE_ASM_VOTINGDISKPRESENT("restore.asm.votingdiskpresent"),
    RESTORE_ASM_EXTENT_MAPS_EQUAL("restore.asm.extentMaps.equal"),
    RESTORE_ASM_ADVMVOLPRESENT("restore.asm.advmvolpresent"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__A_S_M_LIB_DEVICE("storageComponentType.com.netapp.snapfile.model.ASMLibDevice"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__A_S_M_FILE_SYSTEM_FILE("storageComponentType.com.netapp.snapfile.model.ASMFileSystemFile"),
    CONNECT_ASM_DISKS_NOT_DISCOVERED("connect.asmDisksNotDiscovered"),
    CONNECT_ASM_WAITING_FOR_FILE_DESCRIPTORS_TO_BE_CLOSED("connect.asm.waitingForFileDescriptorsToBeClosed"),
    TEST_MESSAGE("test.message"),
    RESTORE_ASM_POWER_LIMIT_WARNING("restore.asm.powerLimitWarning"),
    RESTORE_ASM_EXTENT_MAPS_UNEQUAL("restore.asm.extentMaps.unequal"),
    CONNECT_ASM_LIB_DEVICE_NOT_DISCOVERABLE("connect.asmLibDeviceNotDiscoverable"),
    RESTORE_ASM_PFSR_FAILED("restore.asm.pfsrFailed"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__A_S_M_FILE_SYSTEM("storageComponentType.com.netapp.snapfile.model.ASMFileSystem"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__A_S_M_DISK("storageComponentType.com.netapp.snapfile.model.ASMDisk"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__A_S_M_DISK_GROUP("storageComponentType.com.netapp.snapfile.model.ASMDiskGroup"),
    RESTORE_ASM_REBALANCE_WARNING("restore.asm.rebalanceWarning");

    /**
     * The bundle property name, which can differ from the constant's name.
     */
    private final String key;

    MsgKey(String key) {
        this.key = key;
    }

    /**
     * Retrieves the key used in the property file
     *
     * @return The name of the key in the property file
     */
    @Override
    public String getPropertyName() {
        return key;
    }

    /**
     * Parse the key from the property value.
     *
     * @param key The property value to parse
     * @return The matching enum
     */
    public static MsgKey parseKey(String key) {
        // Compares against the property name, not the constant name, with a case-sensitive linear
        // scan.
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.key.equals(key)) {
                return testKey;
            }
        }

        // Any unmatched value ends here, including null, because equals(null) is false for every
        // key.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for key " + key);
    }
}
