/*
 * Models an NFS mount whose store is an export.
 */
package com.soltevo.snapfile.model;

import java.io.File;

public class NFSFileSystem extends HostMountedFileSystem {

	private static final long serialVersionUID = 1L;

	public NFSFileSystem(File mountpoint, NFSExport nfsExport) {
		super(mountpoint, nfsExport);
	}

	public NFSExport getNFSExport() {
		// The cast holds because the constructor only accepts an NFSExport as store.
		return (NFSExport) getStore();
	}

	@Override
	public boolean isNFS() {
		return true;
	}
}
