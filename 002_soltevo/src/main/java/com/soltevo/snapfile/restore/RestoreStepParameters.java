/*
 * Carries the inputs for building restore steps, normalizing null arguments to defaults in the
 * constructor and exposing them through getters. The factory passes an instance into every step
 * constructor key, and equals and hashCode compare all eight fields, so two instances with the
 * same content match.
 */
package com.soltevo.snapfile.restore;

import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.dataset.DatasetProtectionParameters;
import com.soltevo.snapfile.model.StorageComponent;

import java.util.Collections;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RestoreStepParameters {

	private final RestoreSpecification restoreSpecification;
	private final Set<StorageComponent> revertibleStorageComponents;
	private final Set<StorageComponent> nonRevertibleStorageComponents;
	private final VolumeRestoreMode volumeRestoreMode;
	private final RestoreOverrides restoreOverrides;
	private final DatasetProtectionParameters datasetProtectionParameters;
	private boolean fromSecondary;
	private String tempVolumeOnPrimary;

	public RestoreStepParameters(RestoreSpecification restoreSpecification, Set<StorageComponent> revertibleStorageComponents,
			Set<StorageComponent> nonRevertibleStorageComponents, VolumeRestoreMode volumeRestoreMode,
			RestoreOverrides restoreOverrides, DatasetProtectionParameters datasetProtectionParameters,
			boolean fromSecondary, String tempVolumeOnPrimary) {

		this.restoreSpecification = restoreSpecification;
		// Null becomes an empty set, and a non-null set is wrapped in a read-only view, so getter
		// callers cannot change it, although later changes to the caller's original set still show
		// through.
		this.revertibleStorageComponents = revertibleStorageComponents == null ? Collections.<StorageComponent> emptySet()
				: Collections.unmodifiableSet(revertibleStorageComponents);
		this.nonRevertibleStorageComponents = nonRevertibleStorageComponents == null ? Collections.<StorageComponent> emptySet()
				: Collections.unmodifiableSet(nonRevertibleStorageComponents);
		// Null mode, overrides and temp volume fall back to OFF, a new RestoreOverrides and an
		// empty string, so their getters never return null; the specification and dataset
		// parameters are stored as given and may be null.
		this.volumeRestoreMode = volumeRestoreMode == null ? VolumeRestoreMode.OFF : volumeRestoreMode;
		this.restoreOverrides = restoreOverrides == null ? new RestoreOverrides() : restoreOverrides;
		this.datasetProtectionParameters = datasetProtectionParameters;
		this.fromSecondary = fromSecondary;
		this.tempVolumeOnPrimary = tempVolumeOnPrimary == null ? "" : tempVolumeOnPrimary;
	}

	@Override
	public int hashCode() {

		// HashCodeBuilder needs both seeds to be odd and non-zero; the fields are appended in the
		// same order as in equals, so equal objects get equal hashes.
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(-75112631, 1657096277);
		return hashCodeBuilder.append(datasetProtectionParameters).append(restoreSpecification).
					append(revertibleStorageComponents).append(nonRevertibleStorageComponents).
					append(volumeRestoreMode).append(restoreOverrides).
					append(fromSecondary).append(tempVolumeOnPrimary).toHashCode();
	}

	@Override
	public boolean equals(Object object) {

		// instanceof is also false for null, so equals(null) returns false without a separate
		// check.
		if (!(object instanceof RestoreStepParameters)) {
			return false;
		}

		RestoreStepParameters rhs = (RestoreStepParameters) object;

		return new EqualsBuilder().
				append(datasetProtectionParameters, rhs.datasetProtectionParameters).
				append(restoreSpecification, rhs.restoreSpecification).
				append(revertibleStorageComponents, rhs.revertibleStorageComponents).
				append(nonRevertibleStorageComponents, rhs.nonRevertibleStorageComponents).
				append(volumeRestoreMode, rhs.volumeRestoreMode).
				append(restoreOverrides, rhs.restoreOverrides).
				append(fromSecondary, rhs.fromSecondary).
				append(tempVolumeOnPrimary, rhs.tempVolumeOnPrimary).isEquals();
	}

	public DatasetProtectionParameters getDatasetProtectionParameters(){
		return datasetProtectionParameters;
	}

	public RestoreSpecification getRestoreSpecification() {
		return restoreSpecification;
	}

	public Set<StorageComponent> getRevertibleStorageComponents() {
		return revertibleStorageComponents;
	}

	public Set<StorageComponent> getNonRevertibleStorageComponents() {
		return nonRevertibleStorageComponents;
	}

	public RestoreOverrides getRestoreOverrides() {
		return restoreOverrides;
	}

	public VolumeRestoreMode getVolumeRestoreMode() {
		return volumeRestoreMode;
	}

	/**
	 * Primary is derived only from whether dataset protection parameters are absent and does not
	 * read the fromSecondary flag, so the two getters are set independently.
	 */
	public boolean isFromPrimary() {
		return datasetProtectionParameters == null;
	}

	public boolean isFromSecondary() {
		return fromSecondary;
	}

	public String getTempVolumeOnPrimary() {
		return tempVolumeOnPrimary;
	}

}
