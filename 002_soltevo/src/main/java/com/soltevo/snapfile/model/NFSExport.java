/*
 * Models an export named by its path string, which is also its identifier. It leads diskward to
 * the backing WAFL file, or to nothing when that is null.
 */
package com.soltevo.snapfile.model;

import java.util.Set;

/**
 * A storage-system export ("system:/vol/name/dir") backed by a WAFL file or directory.
 */
public class NFSExport extends StorageComponent {

	private static final long serialVersionUID = 1L;

	private final String path;
	private final WAFLFile waflFile;

	public NFSExport(String path, WAFLFile waflFile) {
		this.path = path;
		this.waflFile = waflFile;
	}

	public String getPath() {
		return path;
	}

	public WAFLFile getWAFLFile() {
		return waflFile;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return path;
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return singletonOrEmpty(waflFile);
	}
}
