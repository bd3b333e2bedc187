/*
 * Models a device file used for data directly. It keeps its file, the store under it and a
 * security descriptor that can be changed later. Its identifier is the file path, and diskward
 * walks go on to the store or stop when none was given.
 */
package com.soltevo.snapfile.model;

import com.soltevo.common.platform.FileSecurityDescriptor;

import java.io.File;
import java.util.Set;

/**
 * A device file used directly for data (no file system), for example a raw partition.
 */
public class RawDevice extends StorageComponent implements FileStorageComponent {

	private static final long serialVersionUID = 1L;

	private final File file;
	private final StorageComponent store;
	private FileSecurityDescriptor fileSecurityDescriptor;

	public RawDevice(File file, StorageComponent store) {
		// The short form leaves the security descriptor null.
		this(file, null, store);
	}

	public RawDevice(File file, FileSecurityDescriptor fileSecurityDescriptor, StorageComponent store) {
		this.file = file;
		this.fileSecurityDescriptor = fileSecurityDescriptor;
		this.store = store;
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
		return singletonOrEmpty(store);
	}
}
