/*
 * Models a snapshot of one volume, identified by the volume's absolute path joined to the snapshot
 * name with a colon.
 */
package com.soltevo.snapfile.model;

import java.io.Serializable;

/**
 * A storage-system snapshot of one volume. Its absolute path is "system:/vol/name:snapname".
 */
public class Snapshot implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final Volume volume;

	public Snapshot(String name, Volume volume) {
		this.name = name;
		this.volume = volume;
	}

	public String getName() {
		return name;
	}

	public Volume getVolume() {
		return volume;
	}

	public String getAbsolutePath() {
		return volume.getAbsolutePath() + ":" + name;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hashing rest on the absolute path. Snapshot s1 on fs1:/vol/a and on a
		// volume with no storage system, /vol/a:s1, are therefore different.
		return obj instanceof Snapshot && ((Snapshot) obj).getAbsolutePath().equals(getAbsolutePath());
	}

	@Override
	public int hashCode() {
		return getAbsolutePath().hashCode();
	}

	@Override
	public String toString() {
		return getAbsolutePath();
	}
}
