/*
 * Base for block stores that appear on the host as a device file. It keeps the file, one optional
 * component lying beneath it and a security descriptor that can be replaced later. Subclasses pass
 * in that lower component, and the store's identifier is its file path.
 */
package com.soltevo.snapfile.model;

import com.soltevo.common.platform.FileSecurityDescriptor;

import java.io.File;
import java.util.Set;

/**
 * A block store a host file system can be created on (a partition or a host volume).
 */
public abstract class FileSystemStore extends SnapDriveOperable implements FileStorageComponent {

	private static final long serialVersionUID = 1L;

	private final File file;
	private final StorageComponent diskwardComponent;
	private FileSecurityDescriptor fileSecurityDescriptor;

	protected FileSystemStore(File file, StorageComponent diskwardComponent, FileSecurityDescriptor fileSecurityDescriptor) {
		this.file = file;
		this.diskwardComponent = diskwardComponent;
		this.fileSecurityDescriptor = fileSecurityDescriptor;
	}

	public File getFile() {
		return file;
	}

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
		// A null diskward component gives an empty set, ending the walk at this store.
		return singletonOrEmpty(diskwardComponent);
	}
}
