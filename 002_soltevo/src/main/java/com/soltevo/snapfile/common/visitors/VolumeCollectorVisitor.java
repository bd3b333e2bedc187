/*
 * Gathers, in first-seen order and without duplicates, every Volume found diskward of each given
 * component; an empty collection gives an empty set.
 */
package com.soltevo.snapfile.common.visitors;

import com.soltevo.snapfile.model.ModelUtils;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.Volume;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Finds the storage-system volumes components live on.
 */
public final class VolumeCollectorVisitor {

	private VolumeCollectorVisitor() {
	}

	public static Set<Volume> volumesFor(Collection<? extends StorageComponent> storageComponents) {
		Set<Volume> volumes = new LinkedHashSet<Volume>();
		for (StorageComponent storageComponent : storageComponents) {
			// Components sharing a volume add it once, as the LinkedHashSet drops repeats.
			volumes.addAll(ModelUtils.diskwardStorageComponentsOfType(Volume.class, storageComponent));
		}
		return volumes;
	}
}
