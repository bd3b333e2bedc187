/*
 * Models a file on a mounted file system and keeps both the path as given and its canonical form.
 * The given path is the identifier used for equality. The relative identifier is the canonical
 * path with the mountpoint stripped, and diskward walks continue to the file system.
 */
package com.soltevo.snapfile.model;

import com.soltevo.common.platform.FileSecurityDescriptor;

import java.io.File;
import java.util.Set;

/**
 * A file on a host-mounted file system. The canonical file has symbolic links resolved.
 */
public class HostMountedFileSystemFile extends StorageComponent implements FileStorageComponent {

	private static final long serialVersionUID = 1L;

	private final File file;
	private final File canonicalFile;
	private FileSecurityDescriptor fileSecurityDescriptor;
	private final HostMountedFileSystem fileSystem;

	public HostMountedFileSystemFile(File file, File canonicalFile, FileSecurityDescriptor fileSecurityDescriptor,
			HostMountedFileSystem fileSystem) {
		this.file = file;
		this.canonicalFile = canonicalFile;
		this.fileSecurityDescriptor = fileSecurityDescriptor;
		this.fileSystem = fileSystem;
	}

	public File getFile() {
		return file;
	}

	public File getCanonicalFile() {
		return canonicalFile;
	}

	public HostMountedFileSystem getFileSystem() {
		return fileSystem;
	}

	public FileSecurityDescriptor getFileSecurityDescriptor() {
		return fileSecurityDescriptor;
	}

	public void setFileSecurityDescriptor(FileSecurityDescriptor fileSecurityDescriptor) {
		this.fileSecurityDescriptor = fileSecurityDescriptor;
	}

	/**
	 * The canonical path below the mountpoint, starting with the separator; for a file system
	 * mounted at /mnt/d, /mnt/d/a/b.dbf gives /a/b.dbf.
	 */
	public String getPathWithinFileSystem() {
		String filePath = canonicalFile.getPath();
		// Without a file system there is no mountpoint to strip, so the full canonical path is
		// returned.
		if (fileSystem == null) {
			return filePath;
		}
		String mountpoint = fileSystem.getFile().getPath();
		if (filePath.startsWith(mountpoint)) {
			String rest = filePath.substring(mountpoint.length());
			// Adds a separator when the remainder lacks one. The file at the mountpoint itself
			// gives the separator alone instead of an empty string, and under a root mountpoint /
			// the remainder a/b becomes /a/b.
			return rest.startsWith(File.separator) || rest.startsWith("/") ? rest : File.separator + rest;
		}
		// A canonical path that does not start with the mountpoint is returned whole.
		return filePath;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return file.getPath();
	}

	@Override
	public String getRelativeIdentifier() {
		return getPathWithinFileSystem();
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return singletonOrEmpty(fileSystem);
	}
}
