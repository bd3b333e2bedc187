package com.soltevo.snapfile.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The snapshots taken of a set of root components (files) on one host at one point in time.
 */
public class SnapPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String hostName;
	private final Set<StorageComponent> storageComponents;
	private final Set<TakenSnapshotBucket> snapshotBuckets;

	public SnapPoint(String hostName, Set<? extends StorageComponent> storageComponents,
			Set<TakenSnapshotBucket> snapshotBuckets) {
		this.hostName = hostName;
		this.storageComponents = Collections.unmodifiableSet(new LinkedHashSet<StorageComponent>(storageComponents));
		this.snapshotBuckets = Collections.unmodifiableSet(new LinkedHashSet<TakenSnapshotBucket>(snapshotBuckets));
	}

	public String getHostName() {
		return hostName;
	}

	public Set<StorageComponent> getStorageComponents() {
		return storageComponents;
	}

	public Set<TakenSnapshotBucket> getSnapshotBuckets() {
		return snapshotBuckets;
	}

	/** The first bucket holding snapshots of every volume under the component, or null. */
	public TakenSnapshotBucket findSnapshotBucketConsistentFor(StorageComponent storageComponent) {
		for (TakenSnapshotBucket snapshotBucket : snapshotBuckets) {
			if (snapshotBucket.isConsistentFor(storageComponent)) {
				return snapshotBucket;
			}
		}
		return null;
	}

	/** True when the component is one of the roots or sits diskward of one. */
	public boolean covers(StorageComponent storageComponent) {
		for (StorageComponent root : storageComponents) {
			if (ModelUtils.diskwardStorageComponentsOfType(StorageComponent.class, root).contains(storageComponent)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return hostName + " " + storageComponents;
	}
}
