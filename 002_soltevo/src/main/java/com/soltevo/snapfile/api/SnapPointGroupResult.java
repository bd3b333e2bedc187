/*
 * Holds a snap point group artifact on top of OperationResult through a plain getter and setter;
 * the artifact stays null until it is set.
 */
package com.soltevo.snapfile.api;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of appending a snap point to a group.
 */
public class SnapPointGroupResult extends OperationResult {

	private SnapPointGroupArtifact snapPointGroupArtifact;

	public SnapPointGroupArtifact getSnapPointGroupArtifact() {
		return snapPointGroupArtifact;
	}

	public void setSnapPointGroupArtifact(SnapPointGroupArtifact snapPointGroupArtifact) {
		this.snapPointGroupArtifact = snapPointGroupArtifact;
	}
}
