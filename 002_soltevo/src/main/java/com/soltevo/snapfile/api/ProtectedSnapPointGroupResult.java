/*
 * Typed result shared by getProtectSnapPointGroupResult and getAppendSnapPointAndProtectResult.
 * Its artifact is the protected group that the client passes to connectFromSecondary,
 * restoreFromSecondary and the protected-group delete calls.
 */
package com.soltevo.snapfile.api;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of protecting a snap point group.
 */
public class ProtectedSnapPointGroupResult extends OperationResult {

	private ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact;

	public ProtectedSnapPointGroupArtifact getProtectedSnapPointGroupArtifact() {
		return protectedSnapPointGroupArtifact;
	}

	public void setProtectedSnapPointGroupArtifact(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact) {
		this.protectedSnapPointGroupArtifact = protectedSnapPointGroupArtifact;
	}
}
