/*
 * Models a named volume group whose diskward components are the physical volumes it spans; its
 * identifier is the name.
 */
package com.soltevo.snapfile.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A host volume group (disk group) spanning one or more devices.
 */
public class HostVolumeGroup extends SnapDriveOperable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final Set<StorageComponent> physicalVolumes;

	public HostVolumeGroup(String name, Set<? extends StorageComponent> physicalVolumes) {
		this.name = name;
		// The set is copied in insertion order and wrapped read-only. A null argument gives an
		// empty set, so diskward walks stop at the group.
		this.physicalVolumes = physicalVolumes == null ? Collections.<StorageComponent>emptySet()
				: Collections.unmodifiableSet(new LinkedHashSet<StorageComponent>(physicalVolumes));
	}

	public String getName() {
		return name;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return name;
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return physicalVolumes;
	}
}
