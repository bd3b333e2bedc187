/*
 * Models a volume by an optional storage system and a name. It parses a combined name string and
 * rebuilds the "system:/vol/name" path used as its identifier, while the plain name serves as its
 * relative identifier.
 */
package com.soltevo.snapfile.model;

import java.util.Set;

/**
 * A storage-system volume. Its absolute path has the form "storageSystem:/vol/name".
 */
public class Volume extends StorageComponent {

	private static final long serialVersionUID = 1L;
	private static final String VOL_PREFIX = "/vol/";

	private final StorageSystem storageSystem;
	private final String name;
	private CloneState cloneState;

	public Volume(StorageSystem storageSystem, String name, CloneState cloneState) {
		this.storageSystem = storageSystem;
		this.name = name;
		this.cloneState = cloneState;
	}

	/**
	 * Accepts "name", "/vol/name", "system:name" or "system:/vol/name".
	 */
	public Volume(String volumeName, CloneState cloneState) {
		String system = null;
		String volume = volumeName;
		// Only the first colon splits. "fs1:/vol/db" gives system fs1 and volume "/vol/db", and
		// the prefix strip below leaves "db".
		int colon = volumeName.indexOf(':');
		if (colon >= 0) {
			system = volumeName.substring(0, colon);
			volume = volumeName.substring(colon + 1);
		}
		if (volume.startsWith(VOL_PREFIX)) {
			volume = volume.substring(VOL_PREFIX.length());
		}
		// Without a colon no storage system is made, so the path drops the system part and
		// diskward walks stop at the volume.
		this.storageSystem = system == null ? null : new StorageSystem(system);
		this.name = volume;
		this.cloneState = cloneState;
	}

	public StorageSystem getStorageSystem() {
		return storageSystem;
	}

	public String getName() {
		return name;
	}

	public CloneState getCloneState() {
		return cloneState;
	}

	public void setCloneState(CloneState cloneState) {
		this.cloneState = cloneState;
	}

	public String getAbsolutePath() {
		// Example: system fs1 and name db give "fs1:/vol/db"; with no system the result is
		// "/vol/db".
		return storageSystem == null ? VOL_PREFIX + name : storageSystem.getName() + ":" + VOL_PREFIX + name;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return getAbsolutePath();
	}

	@Override
	public String getRelativeIdentifier() {
		return name;
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return singletonOrEmpty(storageSystem);
	}
}
