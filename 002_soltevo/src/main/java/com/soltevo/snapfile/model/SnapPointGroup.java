package com.soltevo.snapfile.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The snap points of one backup, possibly taken on several hosts or at several times.
 */
public class SnapPointGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String description;
	private final Set<SnapPoint> snapPoints;

	public SnapPointGroup(String description, Set<SnapPoint> snapPoints) {
		this.description = description;
		this.snapPoints = Collections.unmodifiableSet(new LinkedHashSet<SnapPoint>(snapPoints));
	}

	public String getDescription() {
		return description;
	}

	public Set<SnapPoint> getSnapPoints() {
		return snapPoints;
	}

	/** The latest-added snap point covering the component, or null. */
	public SnapPoint findSnapPointFor(StorageComponent storageComponent) {
		SnapPoint found = null;
		for (SnapPoint snapPoint : snapPoints) {
			if (snapPoint.covers(storageComponent)) {
				found = snapPoint;
			}
		}
		return found;
	}

	/** Groups the components by the snap point covering them; components no snap point covers are left out. */
	public Map<SnapPoint, Set<StorageComponent>> findSnapPointsFor(Set<? extends StorageComponent> storageComponents) {
		Map<SnapPoint, Set<StorageComponent>> result = new LinkedHashMap<SnapPoint, Set<StorageComponent>>();
		for (StorageComponent storageComponent : storageComponents) {
			SnapPoint snapPoint = findSnapPointFor(storageComponent);
			if (snapPoint != null) {
				Set<StorageComponent> set = result.get(snapPoint);
				if (set == null) {
					set = new HashSet<StorageComponent>();
					result.put(snapPoint, set);
				}
				set.add(storageComponent);
			}
		}
		return result;
	}

	public boolean isProtected() {
		return false;
	}
}
