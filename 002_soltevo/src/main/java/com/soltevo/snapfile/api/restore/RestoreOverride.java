/*
 * Pairs a requirement type string with an override mode and compares by both, so overrides can sit
 * in lists and sets and be matched by value; the no-argument constructor leaves both fields null.
 */
package com.soltevo.snapfile.api.restore;

import java.io.Serializable;

/**
 * The override mode for requirements of one type.
 */
public class RestoreOverride implements Serializable {

	private static final long serialVersionUID = 1L;

	private String requirementType;
	private RestoreMechanismOverrideMode mode;

	public RestoreOverride() {
	}

	public RestoreOverride(String requirementType, RestoreMechanismOverrideMode mode) {
		this.requirementType = requirementType;
		this.mode = mode;
	}

	public String getRequirementType() {
		return requirementType;
	}

	public RestoreMechanismOverrideMode getMode() {
		return mode;
	}

	/**
	 * True only for VOLUME; a null mode or NONE gives false.
	 */
	public boolean overridesVolumeRestore() {
		return mode == RestoreMechanismOverrideMode.VOLUME;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RestoreOverride)) {
			return false;
		}
		RestoreOverride other = (RestoreOverride) obj;
		// Null-safe on the type; modes are enum constants, so == compares them.
		return (requirementType == null ? other.requirementType == null : requirementType.equals(other.requirementType))
				&& mode == other.mode;
	}

	@Override
	public int hashCode() {
		return (requirementType == null ? 0 : requirementType.hashCode()) * 31 + (mode == null ? 0 : mode.hashCode());
	}
}
