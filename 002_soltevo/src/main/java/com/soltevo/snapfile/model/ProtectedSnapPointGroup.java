/*
 * Extends a snap point group with a dataset name and backup version, and reports itself as
 * protected.
 */
package com.soltevo.snapfile.model;

import java.util.Set;

/**
 * A snap point group registered as a backup version of a protected dataset.
 */
public class ProtectedSnapPointGroup extends SnapPointGroup {

	private static final long serialVersionUID = 1L;

	private final String datasetName;
	private final Integer backupVersion;

	public ProtectedSnapPointGroup(SnapPointGroup snapPointGroup, String datasetName, Integer backupVersion) {
		// Built from an existing group's description and snap points. The backup version is a
		// boxed Integer and may be null.
		super(snapPointGroup.getDescription(), snapPointGroup.getSnapPoints());
		this.datasetName = datasetName;
		this.backupVersion = backupVersion;
	}

	public ProtectedSnapPointGroup(String description, Set<SnapPoint> snapPoints, String datasetName, Integer backupVersion) {
		super(description, snapPoints);
		this.datasetName = datasetName;
		this.backupVersion = backupVersion;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public Integer getBackupVersion() {
		return backupVersion;
	}

	@Override
	public boolean isProtected() {
		return true;
	}
}
