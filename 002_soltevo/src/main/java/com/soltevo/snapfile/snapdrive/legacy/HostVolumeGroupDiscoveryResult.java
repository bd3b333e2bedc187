/*
 * Holds the two sets a discovery produced for one host volume group: the file systems mounted on
 * it and the host volumes that have nothing mounted. The constructor stores both sets as given,
 * and the getters return the same references, so a change made through any reference is visible to
 * every holder.
 */
package com.soltevo.snapfile.snapdrive.legacy;

import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostVolume;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;

/**
 * What sits on a host volume group: mounted file systems and host volumes without one.
 */
public class HostVolumeGroupDiscoveryResult {

	private final SnapDriveOperableSet<HostMountedFileSystem> mountedFileSystems;
	private final SnapDriveOperableSet<HostVolume> unmountedHostVolumes;

	public HostVolumeGroupDiscoveryResult(SnapDriveOperableSet<HostMountedFileSystem> mountedFileSystems,
			SnapDriveOperableSet<HostVolume> unmountedHostVolumes) {
		this.mountedFileSystems = mountedFileSystems;
		this.unmountedHostVolumes = unmountedHostVolumes;
	}

	public SnapDriveOperableSet<HostMountedFileSystem> getMountedFileSystems() {
		return mountedFileSystems;
	}

	public SnapDriveOperableSet<HostVolume> getUnmountedHostVolumes() {
		return unmountedHostVolumes;
	}
}
