package com.soltevo.snapfile.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

/**
 * A host-side or storage-side object that data lives on. Components form a graph that runs
 * "diskward": from a file down through its file system, device, LUN and volume to the storage
 * system. Two components are equal when they are of the same class and have the same absolute
 * identifier.
 */
public abstract class StorageComponent implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getAbsoluteIdentifier();

	/**
	 * The identifier relative to the first diskward component; by default the absolute one.
	 */
	public String getRelativeIdentifier() {
		return getAbsoluteIdentifier();
	}

	public Set<? extends StorageComponent> getDiskwardComponents() {
		return Collections.emptySet();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		String id = getAbsoluteIdentifier();
		String otherId = ((StorageComponent) obj).getAbsoluteIdentifier();
		return id == null ? otherId == null : id.equals(otherId);
	}

	@Override
	public int hashCode() {
		String id = getAbsoluteIdentifier();
		return getClass().getName().hashCode() * 31 + (id == null ? 0 : id.hashCode());
	}

	@Override
	public String toString() {
		return getAbsoluteIdentifier();
	}

	static <T> Set<T> singletonOrEmpty(T component) {
		return component == null ? Collections.<T>emptySet() : Collections.singleton(component);
	}
}
