package com.soltevo.snapfile.model;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public final class ModelUtils {

	private ModelUtils() {
	}

	/**
	 * Breadth-first walk diskward from (and including) the given component; returns the first
	 * component of the type, or null.
	 */
	public static <T> T firstDiskwardStorageComponentOfType(Class<T> type, StorageComponent storageComponent) {
		LinkedList<StorageComponent> queue = new LinkedList<StorageComponent>();
		Set<StorageComponent> seen = new HashSet<StorageComponent>();
		queue.add(storageComponent);
		while (!queue.isEmpty()) {
			StorageComponent current = queue.removeFirst();
			if (current == null || !seen.add(current)) {
				continue;
			}
			if (type.isInstance(current)) {
				return type.cast(current);
			}
			queue.addAll(current.getDiskwardComponents());
		}
		return null;
	}

	/**
	 * Every component of the type found walking diskward from the given component, itself
	 * included.
	 */
	public static <T> Set<T> diskwardStorageComponentsOfType(Class<T> type, StorageComponent storageComponent) {
		Set<T> found = new HashSet<T>();
		LinkedList<StorageComponent> queue = new LinkedList<StorageComponent>();
		Set<StorageComponent> seen = new HashSet<StorageComponent>();
		queue.add(storageComponent);
		while (!queue.isEmpty()) {
			StorageComponent current = queue.removeFirst();
			if (current == null || !seen.add(current)) {
				continue;
			}
			if (type.isInstance(current)) {
				found.add(type.cast(current));
			}
			queue.addAll(current.getDiskwardComponents());
		}
		return found;
	}
}
