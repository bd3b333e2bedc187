/*
 * Holds the inputs a restore step constructor works from: the component to restore, its restore
 * scope, the snap point, the step parameters and the per-component scope calculations. All values
 * are fixed at construction and returned as stored. The map is neither copied nor wrapped, so the
 * caller and the key share it.
 */
package com.soltevo.snapfile.restore;

import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.restore.scope.RestoreScope;
import com.soltevo.snapfile.restore.scope.RestoreScopeCalculation;

import java.util.Map;

/**
 * What a constructor is asked to build a step for.
 */
public abstract class RestoreStepConstructorKey<T extends StorageComponent> {

	private final T storageComponent;
	private final RestoreScope restoreScope;
	private final SnapPoint snapPoint;
	private final RestoreStepParameters restoreStepParameters;
	private final Map<StorageComponent, RestoreScopeCalculation> restoreScopeCalculations;

	protected RestoreStepConstructorKey(T storageComponent, RestoreScope restoreScope, SnapPoint snapPoint,
			RestoreStepParameters restoreStepParameters, Map<StorageComponent, RestoreScopeCalculation> restoreScopeCalculations) {
		this.storageComponent = storageComponent;
		this.restoreScope = restoreScope;
		this.snapPoint = snapPoint;
		this.restoreStepParameters = restoreStepParameters;
		this.restoreScopeCalculations = restoreScopeCalculations;
	}

	public T getStorageComponent() {
		return storageComponent;
	}

	public RestoreScope getRestoreScope() {
		return restoreScope;
	}

	public SnapPoint getSnapPoint() {
		return snapPoint;
	}

	public RestoreStepParameters getRestoreStepParameters() {
		return restoreStepParameters;
	}

	public Map<StorageComponent, RestoreScopeCalculation> getRestoreScopeCalculations() {
		return restoreScopeCalculations;
	}

	/** The scope calculation of a component, or null. */
	public RestoreScopeCalculation getRestoreScopeCalculation(StorageComponent component) {
		// A null map yields null for every component, and so does a component the map lacks.
		return restoreScopeCalculations == null ? null : restoreScopeCalculations.get(component);
	}
}
