package com.soltevo.snapfile.model;

import java.io.File;

/**
 * A host file system on a block store (partition, host volume or whole device).
 */
public class HostSideFileSystem extends HostMountedFileSystem {

	private static final long serialVersionUID = 1L;

	public HostSideFileSystem(File mountpoint, StorageComponent store) {
		super(mountpoint, store);
	}

	@Override
	public boolean isNFS() {
		return false;
	}
}
