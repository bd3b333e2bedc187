package com.soltevo.snapfile.model;

public class LUN extends WAFLFile {

	private static final long serialVersionUID = 1L;

	private CloneState cloneState;

	public LUN(Volume volume, String path, CloneState cloneState) {
		super(volume, path);
		this.cloneState = cloneState;
	}

	public CloneState getCloneState() {
		return cloneState;
	}

	public void setCloneState(CloneState cloneState) {
		this.cloneState = cloneState;
	}

	/**
	 * Two LUNs are the same when they have the same path in volumes of the same name; the storage
	 * system is compared only when both sides know it.
	 */
	public boolean sameLUN(LUN other) {
		if (other == null || !getPath().equals(other.getPath())
				|| !getVolume().getName().equals(other.getVolume().getName())) {
			return false;
		}
		StorageSystem mine = getVolume().getStorageSystem();
		StorageSystem theirs = other.getVolume().getStorageSystem();
		return mine == null || theirs == null || mine.getName().equals(theirs.getName());
	}
}
