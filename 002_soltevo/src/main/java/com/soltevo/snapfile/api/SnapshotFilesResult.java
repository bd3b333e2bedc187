/*
 * Holds the new snap point's artifact on top of OperationResult through a plain getter and setter;
 * it stays null until set.
 */
package com.soltevo.snapfile.api;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of snapshotting files: the new snap point.
 */
public class SnapshotFilesResult extends OperationResult {

	private SnapPointArtifact snapPointArtifact;

	public SnapPointArtifact getSnapPointArtifact() {
		return snapPointArtifact;
	}

	public void setSnapPointArtifact(SnapPointArtifact snapPointArtifact) {
		this.snapPointArtifact = snapPointArtifact;
	}
}
