/*
 * Holds a snapshot name, the operables to snapshot under it, and a flag saying whether they are
 * taken as one related group.
 */
package com.soltevo.snapfile.model;

import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;

import java.io.Serializable;

/**
 * The operables to snapshot together under one snapshot name. Related snapshots are taken as one
 * consistency group across volumes.
 */
public class SnapshotBucket implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String snapname;
	private final SnapDriveOperableSet<SnapDriveOperable> snapDriveOperables;
	private final boolean related;

	public SnapshotBucket(String snapname, SnapDriveOperableSet<? extends SnapDriveOperable> snapDriveOperables, boolean related) {
		this.snapname = snapname;
		// Builds a new set typed to the base operable class from the given one, so a set of any
		// operable subtype can be passed in.
		this.snapDriveOperables = new SnapDriveOperableSet<SnapDriveOperable>(snapDriveOperables);
		this.related = related;
	}

	public String getSnapname() {
		return snapname;
	}

	public SnapDriveOperableSet<SnapDriveOperable> getSnapDriveOperables() {
		return snapDriveOperables;
	}

	public boolean isRelated() {
		return related;
	}

	@Override
	public String toString() {
		return snapname + " " + snapDriveOperables;
	}
}
