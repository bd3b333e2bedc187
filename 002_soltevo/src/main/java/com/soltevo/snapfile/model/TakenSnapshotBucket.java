/*
 * Extends a snapshot bucket with the snapshots taken under it and answers which of them belong to
 * given components. Lookups walk diskward from each component with ModelUtils to collect the
 * volumes it lives on. They then match snapshots by volume equality, that is, by class and
 * absolute path.
 */
package com.soltevo.snapfile.model;

import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * A snapshot bucket after the snapshots were taken: one snapshot per volume under its operables.
 */
public class TakenSnapshotBucket extends SnapshotBucket {

	private static final long serialVersionUID = 1L;

	private final Set<Snapshot> snapshots;

	public TakenSnapshotBucket(String snapname, SnapDriveOperableSet<? extends SnapDriveOperable> snapDriveOperables,
			boolean related, Set<Snapshot> snapshots) {
		super(snapname, snapDriveOperables, related);
		// Copied into an insertion-ordered read-only set, so later changes to the caller's set do
		// not show.
		this.snapshots = Collections.unmodifiableSet(new LinkedHashSet<Snapshot>(snapshots));
	}

	public Set<Snapshot> getSnapshots() {
		return snapshots;
	}

	public Set<String> getAbsolutePaths() {
		// A TreeSet sorts the paths and drops duplicates, giving a stable listing.
		Set<String> paths = new TreeSet<String>();
		for (Snapshot snapshot : snapshots) {
			paths.add(snapshot.getAbsolutePath());
		}
		return paths;
	}

	/** The snapshots of the volumes the component lives on. */
	public Set<Snapshot> findSnapshotsFor(StorageComponent storageComponent) {
		return findSnapshotsFor(Collections.singleton(storageComponent));
	}

	public Set<Snapshot> findSnapshotsFor(Collection<? extends StorageComponent> storageComponents) {
		Set<Volume> volumes = new LinkedHashSet<Volume>();
		for (StorageComponent storageComponent : storageComponents) {
			// Gathers the volumes under all given components; a component with no volume beneath
			// it adds nothing.
			volumes.addAll(ModelUtils.diskwardStorageComponentsOfType(Volume.class, storageComponent));
		}
		Set<Snapshot> found = new LinkedHashSet<Snapshot>();
		for (Snapshot snapshot : snapshots) {
			if (volumes.contains(snapshot.getVolume())) {
				found.add(snapshot);
			}
		}
		return found;
	}

	/** True when every volume the component lives on has a snapshot in this bucket. */
	public boolean isConsistentFor(StorageComponent storageComponent) {
		Set<Volume> volumes = ModelUtils.diskwardStorageComponentsOfType(Volume.class, storageComponent);
		// A component that reaches no volume is never consistent, instead of vacuously so.
		if (volumes.isEmpty()) {
			return false;
		}
		Set<Volume> snapshotVolumes = new LinkedHashSet<Volume>();
		for (Snapshot snapshot : snapshots) {
			snapshotVolumes.add(snapshot.getVolume());
		}
		// Example: a file over volumes a and b is consistent only when both have snapshots here,
		// and extra snapshots of other volumes do not matter.
		return snapshotVolumes.containsAll(volumes);
	}

	@Override
	public String toString() {
		return getAbsolutePaths().toString();
	}
}
