/*
 * Groups the extents of one component. The list is copied at construction and exposed read-only,
 * so later changes to the caller's list do not show here.
 */
package com.soltevo.snapfile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The extents of one component that a partial restore covers.
 */
public class ExtentList<T extends StorageComponent> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final T storageComponent;
	private final List<Extent<T>> extents;

	public ExtentList(T storageComponent, List<Extent<T>> extents) {
		this.storageComponent = storageComponent;
		this.extents = Collections.unmodifiableList(new ArrayList<Extent<T>>(extents));
	}

	public T getStorageComponent() {
		return storageComponent;
	}

	public List<Extent<T>> getExtents() {
		return extents;
	}

	public long getTotalByteCount() {
		// Sums the counts of all extents in a long; extents of 512 and 1024 bytes total 1536, and
		// an empty list gives 0.
		long total = 0;
		for (Extent<T> extent : extents) {
			total += extent.getByteCount();
		}
		return total;
	}
}
