package com.soltevo.snapfile.snapdrive.discovery;

import com.soltevo.common.logging.NALogger;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.snapdrive.legacy.SnapDriveLegacyInterface;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Asks the storage agent what storage sits under a host path.
 */
public class SnapDriveDiscoveryController {

	private static final NALogger logger = NALogger.getLogger(SnapDriveDiscoveryController.class);

	@Autowired
	private SnapDriveLegacyInterface snapDriveLegacyInterface;

	void setSnapDriveLegacyInterface(SnapDriveLegacyInterface snapDriveLegacyInterface) {
		this.snapDriveLegacyInterface = snapDriveLegacyInterface;
	}

	/** The file system mounted at the mountpoint, or null when the agent does not know it. */
	public HostMountedFileSystem discoverStorage(File mountpoint) {
		logger.debug(MsgKey.SNAPDRIVE_STORAGE_SHOW_BEGIN, mountpoint);
		HostMountedFileSystem fileSystem = snapDriveLegacyInterface.showStorage(mountpoint);
		logger.debug(MsgKey.SNAPDRIVE_STORAGE_SHOW_END, mountpoint);
		return fileSystem;
	}
}
