/*
 * Reports a refused volume restore together with the unmet requirements. The message lists their
 * descriptions one per line. The set is copied into an unmodifiable ordered set, so later changes
 * to the caller's set do not show here.
 */
package com.soltevo.snapfile.snapdrive;

import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A volume restore was refused because requirements were not met.
 */
public class SnapDriveVolumeRestoreException extends SnapDriveException {

	private static final long serialVersionUID = 1L;

	private final Set<RestoreMechanismRequirement> unsatisfiedRequirements;

	public SnapDriveVolumeRestoreException(Set<RestoreMechanismRequirement> unsatisfiedRequirements) {
		super(describe(unsatisfiedRequirements));
		this.unsatisfiedRequirements = Collections.unmodifiableSet(
				new LinkedHashSet<RestoreMechanismRequirement>(unsatisfiedRequirements));
	}

	public Set<RestoreMechanismRequirement> getUnsatisfiedRequirements() {
		return unsatisfiedRequirements;
	}

	private static String describe(Set<RestoreMechanismRequirement> requirements) {
		StringBuilder sb = new StringBuilder();
		for (RestoreMechanismRequirement requirement : requirements) {
			// A newline goes before every description but the first. Requirements A and B give A,
			// a newline, then B, and an empty set gives an empty message.
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(requirement.getDescription());
		}
		return sb.toString();
	}
}
