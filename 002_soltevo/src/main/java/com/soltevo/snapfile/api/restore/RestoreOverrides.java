package com.soltevo.snapfile.api.restore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Per requirement type override modes, with a default for types not listed. The default is NONE
 * unless given.
 */
public class RestoreOverrides implements Serializable {

	private static final long serialVersionUID = 1L;

	private RestoreMechanismOverrideMode defaultMode = RestoreMechanismOverrideMode.NONE;
	private List<RestoreOverride> overrides = new ArrayList<RestoreOverride>();

	public RestoreOverrides() {
	}

	public RestoreOverrides(RestoreMechanismOverrideMode defaultMode, List<RestoreOverride> overrides) {
		if (defaultMode != null) {
			this.defaultMode = defaultMode;
		}
		if (overrides != null) {
			this.overrides = new ArrayList<RestoreOverride>(overrides);
		}
	}

	public RestoreMechanismOverrideMode getDefaultMode() {
		return defaultMode;
	}

	public List<RestoreOverride> getOverrides() {
		return overrides;
	}

	/** The override for the requirement type; the default mode when none is listed. */
	public RestoreOverride getOverride(String requirementType) {
		for (RestoreOverride override : overrides) {
			if (requirementType.equals(override.getRequirementType())) {
				return override;
			}
		}
		return new RestoreOverride(requirementType, defaultMode);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RestoreOverrides && defaultMode == ((RestoreOverrides) obj).defaultMode
				&& overrides.equals(((RestoreOverrides) obj).overrides);
	}

	@Override
	public int hashCode() {
		return defaultMode.hashCode() * 31 + overrides.hashCode();
	}
}
