/*
 * Walks diskward from each given component and collects the first non-partition operable met on
 * each path, sharing one visited set across all starting components.
 */
package com.soltevo.snapfile.common.visitors;

import com.soltevo.snapfile.model.Partition;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds the operables the storage agent must be given for components: on each path diskward, the
 * first operable met (partitions are passed through to their device).
 */
public final class SnapDriveOperableCollectorVisitor {

	private SnapDriveOperableCollectorVisitor() {
	}

	public static SnapDriveOperableSet<SnapDriveOperable> snapDriveOperablesFor(Collection<? extends StorageComponent> storageComponents) {
		SnapDriveOperableSet<SnapDriveOperable> operables = new SnapDriveOperableSet<SnapDriveOperable>();
		// Shared across all starting components, so a component below several of them is walked
		// once and its operable added once.
		Set<StorageComponent> visited = new HashSet<StorageComponent>();
		for (StorageComponent storageComponent : storageComponents) {
			visit(storageComponent, operables, visited);
		}
		return operables;
	}

	private static void visit(StorageComponent storageComponent, SnapDriveOperableSet<SnapDriveOperable> operables,
			Set<StorageComponent> visited) {
		if (storageComponent == null || !visited.add(storageComponent)) {
			return;
		}
		// A partition is an operable but is walked past so the device beneath it is collected;
		// returning here keeps components below a collected operable out of the result.
		if (storageComponent instanceof SnapDriveOperable && !(storageComponent instanceof Partition)) {
			operables.add((SnapDriveOperable) storageComponent);
			return;
		}
		for (StorageComponent diskward : storageComponent.getDiskwardComponents()) {
			visit(diskward, operables, visited);
		}
	}
}
