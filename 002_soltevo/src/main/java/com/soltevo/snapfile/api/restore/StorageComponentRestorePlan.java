/*
 * Carries one component's restore outcome, the ordered mechanisms and the unsatisfied
 * requirements, either set by the full constructor or left empty by the no-argument one, with the
 * fields bound directly for XML.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.snapfile.api.StorageComponentInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * How one component will be restored: the mechanisms used (outermost first) and the requirements
 * that keep faster mechanisms from being used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StorageComponentRestorePlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private StorageComponentInfo storageComponentInfo;
	/**
	 * Order matters: the first mechanism is the outermost one used.
	 */
	private List<RestoreMechanism> restoreMechanisms = new ArrayList<RestoreMechanism>();
	private Set<RestoreMechanismRequirement> unsatisfiedRequirements = new LinkedHashSet<RestoreMechanismRequirement>();

	public StorageComponentRestorePlan() {
	}

	public StorageComponentRestorePlan(StorageComponentInfo storageComponentInfo, List<RestoreMechanism> restoreMechanisms,
			Set<RestoreMechanismRequirement> unsatisfiedRequirements) {
		this.storageComponentInfo = storageComponentInfo;
		// The given list and set are stored as passed, not copied, and may be null, which
		// RestorePlan.getUnsatisfiedRequirementsMap treats as having no requirements.
		this.restoreMechanisms = restoreMechanisms;
		this.unsatisfiedRequirements = unsatisfiedRequirements;
	}

	public StorageComponentInfo getStorageComponentInfo() {
		return storageComponentInfo;
	}

	public List<RestoreMechanism> getRestoreMechanisms() {
		return restoreMechanisms;
	}

	public Set<RestoreMechanismRequirement> getUnsatisfiedRequirements() {
		return unsatisfiedRequirements;
	}

	/**
	 * Replaces the whole set; the previous set object is not changed.
	 */
	public void setUnsatisfiedRequirements(Set<RestoreMechanismRequirement> unsatisfiedRequirements) {
		this.unsatisfiedRequirements = unsatisfiedRequirements;
	}
}
