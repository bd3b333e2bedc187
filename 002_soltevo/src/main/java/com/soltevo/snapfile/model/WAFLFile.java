package com.soltevo.snapfile.model;

import java.util.Set;

/**
 * A file inside a storage-system volume. The path is relative to the volume root and starts with
 * a slash.
 */
public class WAFLFile extends StorageComponent {

	private static final long serialVersionUID = 1L;

	private final Volume volume;
	private final String path;

	public WAFLFile(Volume volume, String path) {
		this.volume = volume;
		this.path = path == null || path.startsWith("/") ? path : "/" + path;
	}

	public Volume getVolume() {
		return volume;
	}

	public String getPath() {
		return path;
	}

	public String getPathWithoutLeadingSlash() {
		return path.substring(1);
	}

	public String getAbsolutePath() {
		return volume.getAbsolutePath() + path;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return getAbsolutePath();
	}

	@Override
	public String getRelativeIdentifier() {
		return path;
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return singletonOrEmpty(volume);
	}
}
