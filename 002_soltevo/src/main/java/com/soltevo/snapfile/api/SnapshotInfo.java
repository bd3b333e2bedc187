/*
 * Names one snapshot, its absolute path and the volume it lives on. Identity rests on the path
 * alone: equality, hashing, ordering and toString all use absolutePath, so two snapshots with the
 * same path but different names or volumes count as equal.
 */
package com.soltevo.snapfile.api;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SnapshotInfo implements Serializable, Comparable<SnapshotInfo> {

	private static final long serialVersionUID = 1L;

	private String name;
	private String absolutePath;
	private StorageComponentInfo volume;

	public SnapshotInfo() {
	}

	public SnapshotInfo(String name, String absolutePath, StorageComponentInfo volume) {
		this.name = name;
		this.absolutePath = absolutePath;
		this.volume = volume;
	}

	public String getName() {
		return name;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public StorageComponentInfo getVolume() {
		return volume;
	}

	/** Ordered by absolute path. */
	public int compareTo(SnapshotInfo other) {
		// String.valueOf turns a null path into the text "null", so a null path sorts as that word
		// instead of throwing.
		return String.valueOf(absolutePath).compareTo(String.valueOf(other.absolutePath));
	}

	@Override
	public boolean equals(Object obj) {
		// A null path never equals anything, not even the same instance, while hashCode gives 0
		// for it.
		return obj instanceof SnapshotInfo && absolutePath != null && absolutePath.equals(((SnapshotInfo) obj).absolutePath);
	}

	@Override
	public int hashCode() {
		return absolutePath == null ? 0 : absolutePath.hashCode();
	}

	@Override
	public String toString() {
		return absolutePath;
	}
}
