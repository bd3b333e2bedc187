/*
 * Holds one restore plan per component in insertion order and can report, per component, the
 * requirements that kept a faster mechanism from being used; merge folds several plans into one.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.snapfile.api.StorageComponentInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The restore plan of a set of components.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RestorePlan implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * StorageComponentRestorePlan does not override equals, so the set holds the same plan object
	 * once but keeps separate plan objects even for the same component.
	 */
	private Set<StorageComponentRestorePlan> storageComponentRestorePlans = new LinkedHashSet<StorageComponentRestorePlan>();

	public RestorePlan() {
	}

	public RestorePlan(Set<StorageComponentRestorePlan> storageComponentRestorePlans) {
		// Keeps the caller's set itself, so later changes to it show in this plan.
		this.storageComponentRestorePlans = storageComponentRestorePlans;
	}

	public Set<StorageComponentRestorePlan> getStorageComponentRestorePlans() {
		return storageComponentRestorePlans;
	}

	/** Components whose plan has unsatisfied requirements, with those requirements. */
	public Map<StorageComponentInfo, Set<RestoreMechanismRequirement>> getUnsatisfiedRequirementsMap() {
		Map<StorageComponentInfo, Set<RestoreMechanismRequirement>> map = new LinkedHashMap<StorageComponentInfo, Set<RestoreMechanismRequirement>>();
		for (StorageComponentRestorePlan plan : storageComponentRestorePlans) {
			// Plans with a null or empty set are left out; two plans for the same component info
			// leave only the later one's set in the map.
			if (plan.getUnsatisfiedRequirements() != null && !plan.getUnsatisfiedRequirements().isEmpty()) {
				map.put(plan.getStorageComponentInfo(), plan.getUnsatisfiedRequirements());
			}
		}
		return map;
	}

	/** One plan holding the component plans of all given plans. */
	public static RestorePlan merge(Collection<RestorePlan> restorePlans) {
		Set<StorageComponentRestorePlan> merged = new LinkedHashSet<StorageComponentRestorePlan>();
		for (RestorePlan restorePlan : restorePlans) {
			// Null plans in the collection are skipped; an empty collection gives an empty plan.
			if (restorePlan != null) {
				merged.addAll(restorePlan.getStorageComponentRestorePlans());
			}
		}
		return new RestorePlan(merged);
	}
}
