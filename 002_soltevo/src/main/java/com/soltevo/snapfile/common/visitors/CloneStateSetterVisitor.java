package com.soltevo.snapfile.common.visitors;

import com.soltevo.snapfile.model.CloneState;
import com.soltevo.snapfile.model.LUN;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.Volume;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Marks storage below components as cloned or not. Clone state lives on LUNs and volumes.
 */
public final class CloneStateSetterVisitor {

	private CloneStateSetterVisitor() {
	}

	/**
	 * Walks diskward from each component. Without recursion only the first LUN or volume met on
	 * each path is set; with it, every LUN and volume below.
	 */
	public static void setCloneState(Collection<? extends StorageComponent> storageComponents, CloneState cloneState,
			boolean recursive) {
		Set<StorageComponent> visited = new HashSet<StorageComponent>();
		for (StorageComponent storageComponent : storageComponents) {
			visit(storageComponent, cloneState, recursive, visited);
		}
	}

	private static void visit(StorageComponent storageComponent, CloneState cloneState, boolean recursive,
			Set<StorageComponent> visited) {
		if (storageComponent == null || !visited.add(storageComponent)) {
			return;
		}
		boolean set = false;
		if (storageComponent instanceof LUN) {
			((LUN) storageComponent).setCloneState(cloneState);
			set = true;
		} else if (storageComponent instanceof Volume) {
			((Volume) storageComponent).setCloneState(cloneState);
			set = true;
		}
		if (set && !recursive) {
			return;
		}
		for (StorageComponent diskward : storageComponent.getDiskwardComponents()) {
			visit(diskward, cloneState, recursive, visited);
		}
	}
}
