/*
 * Builds the storage agent's resource description for one model operable. The resource type is
 * chosen by the operable's model class, and its absolute identifier becomes the resource name.
 */
package com.soltevo.snapfile.snapdrive;

import com.soltevo.snapdrive.common.v_1.ResourceType;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;

/**
 * Turns model operables into the storage agent's resource descriptions.
 */
public final class StorageResourceTranslator {

	private StorageResourceTranslator() {
	}

	public static ResourceType getResourceType(SnapDriveOperable snapDriveOperable) {
		// The checks run in this order, so an object that is both a mounted file system and a base
		// device is typed as a file system. Any operable of another kind gets an
		// IllegalArgumentException, which also ends translateSnapDriveOperableToStorageResource.
		if (snapDriveOperable instanceof HostMountedFileSystem) {
			return ResourceType.SD_FILE_SYSTEM;
		} else if (snapDriveOperable instanceof BaseDevice) {
			return ResourceType.SD_BASE_DEVICE;
		} else if (snapDriveOperable instanceof HostVolumeGroup) {
			return ResourceType.SD_DISK_GROUP;
		}
		throw new IllegalArgumentException("Unsupported storage resource: " + snapDriveOperable);
	}

	public static SDStorageResource translateSnapDriveOperableToStorageResource(SnapDriveOperable snapDriveOperable) {
		SDStorageResource storageResource = new SDStorageResource();
		storageResource.setResourceType(getResourceType(snapDriveOperable));
		// Uses the absolute identifier as given, so the agent receives whatever that method
		// returns.
		storageResource.setResourceName(snapDriveOperable.getAbsoluteIdentifier());
		return storageResource;
	}
}
