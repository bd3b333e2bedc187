/*
 * Holds a step's source component and optional snapshot bucket, runs the subclass's connect once
 * on the first matching execute and answers later execute calls from the stored map; identity is
 * class plus source.
 */
package com.soltevo.snapfile.connect;

import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;

import java.util.Map;

/**
 * Base of connection steps: runs doExecute once and answers later calls from its result.
 */
public abstract class AbstractConnectionStep<T extends StorageComponent, S> implements ConnectionStep<T, S> {

	private final T sourceStorageComponent;
	private TakenSnapshotBucket snapshotBucket;
	private Map<T, T> connected;

	protected AbstractConnectionStep(T sourceStorageComponent) {
		this.sourceStorageComponent = sourceStorageComponent;
	}

	public T getSourceStorageComponent() {
		return sourceStorageComponent;
	}

	public TakenSnapshotBucket getSnapshotBucket() {
		return snapshotBucket;
	}

	public void setSnapshotBucket(TakenSnapshotBucket snapshotBucket) {
		this.snapshotBucket = snapshotBucket;
	}

	/** The identifiers the source components will have once connected. */
	abstract Map<T, DefiniteIdentifier<T>> generateSourceComponentToConnectedIdentifiersMap();

	public Map<T, DefiniteIdentifier<T>> getConnectedIdentifiers() {
		// Not cached: the subclass builds this map anew on each call.
		return generateSourceComponentToConnectedIdentifiersMap();
	}

	/** Connects; maps each source component to its connected counterpart. */
	protected abstract Map<T, T> doExecute();

	public synchronized T execute(T source) {
		// A call for any other component gets null and does not trigger the connect.
		if (!sourceStorageComponent.equals(source)) {
			return null;
		}
		// Synchronized with isExecuted, so concurrent first calls run doExecute once; the stored
		// map is then looked up for the source.
		if (connected == null) {
			connected = doExecute();
		}
		return connected.get(source);
	}

	public synchronized boolean isExecuted() {
		return connected != null;
	}

	@Override
	public boolean equals(Object obj) {
		// The snapshot bucket and connect result take no part, so a step stays equal and hashes
		// the same before and after execute.
		return obj != null && obj.getClass() == getClass()
				&& sourceStorageComponent.equals(((AbstractConnectionStep<?, ?>) obj).sourceStorageComponent);
	}

	@Override
	public int hashCode() {
		return getClass().hashCode() * 31 + sourceStorageComponent.hashCode();
	}
}
