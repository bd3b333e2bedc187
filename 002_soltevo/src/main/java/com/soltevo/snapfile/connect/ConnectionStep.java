package com.soltevo.snapfile.connect;

import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;

/**
 * Connects one source component from a snapshot. S is the concrete step type.
 */
public interface ConnectionStep<T extends StorageComponent, S> {

	T getSourceStorageComponent();

	TakenSnapshotBucket getSnapshotBucket();

	/**
	 * Connects (once) and returns the connected counterpart of the source component, or null when
	 * the component is not this step's source.
	 */
	T execute(T sourceStorageComponent);
}
