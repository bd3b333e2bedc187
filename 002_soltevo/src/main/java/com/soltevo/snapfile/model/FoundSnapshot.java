/*
 * Holds a snapshot name and an optional volume path as reported by a listing, with equality over
 * both.
 */
package com.soltevo.snapfile.model;

/**
 * A snapshot reported by a storage listing ("snap list"), by name and, when known, by volume.
 */
public class FoundSnapshot {

	private final String name;
	private final String volumePath;

	public FoundSnapshot(String name, String volumePath) {
		this.name = name;
		this.volumePath = volumePath;
	}

	public String getName() {
		return name;
	}

	public String getVolumePath() {
		return volumePath;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FoundSnapshot)) {
			return false;
		}
		FoundSnapshot other = (FoundSnapshot) obj;
		return name.equals(other.name) && (volumePath == null ? other.volumePath == null : volumePath.equals(other.volumePath));
	}

	@Override
	public int hashCode() {
		// Hashes the name only, which stays consistent with equals because equal snapshots always
		// share a name.
		return name.hashCode();
	}

	@Override
	public String toString() {
		// Without a volume path only the name prints; otherwise the volume path and the name are
		// joined by a colon.
		return volumePath == null ? name : volumePath + ":" + name;
	}
}
