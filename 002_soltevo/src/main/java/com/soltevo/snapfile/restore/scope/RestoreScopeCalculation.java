package com.soltevo.snapfile.restore.scope;

import com.soltevo.snapfile.model.StorageComponent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The scope of a restore for one component: which of the components on it are restored and which
 * are not. FULL when nothing on it is left out, NONE when nothing on it is restored.
 */
public class RestoreScopeCalculation {

	private final StorageComponent storageComponent;
	private final Set<StorageComponent> restoredComponents;
	private final Set<StorageComponent> foreignComponents;

	public RestoreScopeCalculation(StorageComponent storageComponent, Set<? extends StorageComponent> restoredComponents,
			Set<? extends StorageComponent> foreignComponents) {
		this.storageComponent = storageComponent;
		this.restoredComponents = Collections.unmodifiableSet(new LinkedHashSet<StorageComponent>(restoredComponents));
		this.foreignComponents = Collections.unmodifiableSet(new LinkedHashSet<StorageComponent>(foreignComponents));
	}

	public StorageComponent getStorageComponent() {
		return storageComponent;
	}

	public Set<StorageComponent> getRestoredComponents() {
		return restoredComponents;
	}

	/** Components on this one that the restore does not cover. */
	public Set<StorageComponent> getForeignComponents() {
		return foreignComponents;
	}

	public RestoreScope getScope() {
		if (restoredComponents.isEmpty()) {
			return RestoreScope.NONE;
		}
		return foreignComponents.isEmpty() ? RestoreScope.FULL : RestoreScope.PARTIAL;
	}

	@Override
	public String toString() {
		return storageComponent + " " + getScope();
	}
}
