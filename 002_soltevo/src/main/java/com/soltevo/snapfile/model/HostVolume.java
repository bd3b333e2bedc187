/*
 * Models a logical volume whose diskward component is its volume group; its security descriptor
 * starts null and is set later.
 */
package com.soltevo.snapfile.model;

import java.io.File;

/**
 * A logical volume of a host volume group.
 */
public class HostVolume extends FileSystemStore {

	private static final long serialVersionUID = 1L;

	private final HostVolumeGroup hostVolumeGroup;

	public HostVolume(File file, HostVolumeGroup hostVolumeGroup) {
		super(file, hostVolumeGroup, null);
		this.hostVolumeGroup = hostVolumeGroup;
	}

	public HostVolumeGroup getHostVolumeGroup() {
		return hostVolumeGroup;
	}
}
