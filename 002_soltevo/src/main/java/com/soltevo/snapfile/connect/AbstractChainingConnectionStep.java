package com.soltevo.snapfile.connect;

import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A connection step built on the steps that connect the components below its source (T sits on
 * U). Without a bucket of its own it uses the one of its diskward steps.
 */
public abstract class AbstractChainingConnectionStep<T extends StorageComponent, U extends StorageComponent, S>
		extends AbstractConnectionStep<T, S> {

	private final Set<ConnectionStep<U, ?>> diskwardSteps;

	protected AbstractChainingConnectionStep(T sourceStorageComponent, Set<ConnectionStep<U, ?>> diskwardSteps) {
		super(sourceStorageComponent);
		this.diskwardSteps = Collections.unmodifiableSet(new LinkedHashSet<ConnectionStep<U, ?>>(diskwardSteps));
	}

	public Set<ConnectionStep<U, ?>> getDiskwardSteps() {
		return diskwardSteps;
	}

	@Override
	public TakenSnapshotBucket getSnapshotBucket() {
		TakenSnapshotBucket own = super.getSnapshotBucket();
		if (own != null) {
			return own;
		}
		for (ConnectionStep<U, ?> step : diskwardSteps) {
			if (step.getSnapshotBucket() != null) {
				return step.getSnapshotBucket();
			}
		}
		return null;
	}
}
