/*
 * Base for file systems mounted on the host. It keeps the mountpoint, the store beneath it and a
 * security descriptor that stays null until set. Subclasses say whether the file system is NFS.
 * The identifier is the mountpoint path, and diskward walks go on to the store when one was given.
 */
package com.soltevo.snapfile.model;

import com.soltevo.common.platform.FileSecurityDescriptor;

import java.io.File;
import java.util.Set;

/**
 * A file system mounted on the host; the file is its mountpoint.
 */
public abstract class HostMountedFileSystem extends SnapDriveOperable implements FileStorageComponent {

	private static final long serialVersionUID = 1L;

	private final File file;
	private final StorageComponent store;
	private FileSecurityDescriptor fileSecurityDescriptor;

	protected HostMountedFileSystem(File file, StorageComponent store) {
		this.file = file;
		this.store = store;
	}

	public File getFile() {
		return file;
	}

	public StorageComponent getStore() {
		return store;
	}

	/**
	 * Lets callers tell NFS mounts from host-side ones without testing the class.
	 */
	public abstract boolean isNFS();

	public FileSecurityDescriptor getFileSecurityDescriptor() {
		return fileSecurityDescriptor;
	}

	public void setFileSecurityDescriptor(FileSecurityDescriptor fileSecurityDescriptor) {
		this.fileSecurityDescriptor = fileSecurityDescriptor;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return file.getPath();
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return singletonOrEmpty(store);
	}
}
