/*
 * Declares the per-platform contract for translating between disk device paths and raw device
 * paths, creating and removing mappings, splitting a disk path into partition and full-disk parts,
 * and naming new raw devices.
 */
package com.soltevo.dlm.services.vhi;

import java.io.Serializable;

/** Platform-specific logic to map between a disk device and raw devices */
@SuppressWarnings("serial")
public abstract class RawDeviceMapper implements Serializable {
    public abstract RawDeviceMapping lookupMappingByRawDevice(
            String rawDevicePath);

    public abstract RawDeviceMapping lookupMappingByDisk(String diskDevicePath);

    public abstract RawDeviceMapping createAndAddMapping(
            boolean persistMapping, String diskDevicePath);

    /**
     * Variant that also takes the raw device path to use for the new mapping.
     */
    public abstract RawDeviceMapping createAndAddMapping(
            boolean persistMapping, String diskDevicePath,
            String rawDevicePath);

    public abstract void removeMapping(RawDeviceMapping mapping);

    public abstract String extractPartition(String disk);

    public abstract String extractFullDisk(String disk);

    public abstract boolean pathIsRawDevicePath(String path);

    public abstract String autoGenerateRawDeviceName();
}
