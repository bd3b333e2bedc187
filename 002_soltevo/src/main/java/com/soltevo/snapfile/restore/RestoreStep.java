package com.soltevo.snapfile.restore;

import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.steps.Priority;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One restore action for a set of components of the same kind from one snap point, built on the
 * steps below it. Steps of the same class for the same snap point and parameters merge into one,
 * so that a single storage-agent call restores all their components.
 */
public abstract class RestoreStep {

	private final Set<StorageComponent> storageComponents = new LinkedHashSet<StorageComponent>();
	private final Set<RestoreStep> diskwardSteps = new LinkedHashSet<RestoreStep>();
	private final SnapPoint snapPoint;
	private final RestoreStepParameters restoreStepParameters;

	protected RestoreStep(StorageComponent storageComponent, SnapPoint snapPoint, RestoreStepParameters restoreStepParameters,
			Set<RestoreStep> diskwardSteps) {
		this.storageComponents.add(storageComponent);
		this.snapPoint = snapPoint;
		this.restoreStepParameters = restoreStepParameters;
		if (diskwardSteps != null) {
			this.diskwardSteps.addAll(diskwardSteps);
		}
	}

	public Set<StorageComponent> getStorageComponents() {
		return Collections.unmodifiableSet(storageComponents);
	}

	public Set<RestoreStep> getDiskwardSteps() {
		return Collections.unmodifiableSet(diskwardSteps);
	}

	public SnapPoint getSnapPoint() {
		return snapPoint;
	}

	public RestoreStepParameters getRestoreStepParameters() {
		return restoreStepParameters;
	}

	/**
	 * How preferable ending the graph with this step is; a terminal step is preferred over a chain
	 * whose priority compares greater.
	 */
	public abstract Priority getTerminatingPriority();

	public boolean canMergeWith(RestoreStep other) {
		return other != this && other.getClass() == getClass() && eq(snapPoint, other.snapPoint)
				&& eq(restoreStepParameters, other.restoreStepParameters);
	}

	/** Takes over the other step's components and diskward steps. */
	public void mergeWith(RestoreStep other) {
		if (!canMergeWith(other)) {
			throw new IllegalArgumentException("Cannot merge " + other + " into " + this);
		}
		storageComponents.addAll(other.storageComponents);
		diskwardSteps.addAll(other.diskwardSteps);
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + storageComponents;
	}
}
