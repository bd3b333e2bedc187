/*
 * Represents a host device node that maps a LUN, identified by its device path, with diskward
 * walks going on to the LUN. The constructor does not set the file security descriptor, so it
 * stays null until the setter is called.
 */
package com.soltevo.snapfile.model;

import com.soltevo.common.platform.FileSecurityDescriptor;

import java.io.File;
import java.util.Set;

/**
 * A host disk device (for example /dev/sdb) that maps a storage-system LUN.
 */
public class BaseDevice extends SnapDriveOperable implements FileStorageComponent {

	private static final long serialVersionUID = 1L;

	private final File file;
	private final LUN lun;
	private FileSecurityDescriptor fileSecurityDescriptor;

	public BaseDevice(File file, LUN lun) {
		this.file = file;
		this.lun = lun;
	}

	public File getFile() {
		return file;
	}

	public LUN getLUN() {
		return lun;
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
		// Empty when no LUN was given, which ends a diskward walk at this device.
		return singletonOrEmpty(lun);
	}
}
