package com.soltevo.snapfile.api;

/**
 * Opaque form of a protected snap point group.
 */
public class ProtectedSnapPointGroupArtifact extends SnapPointGroupArtifact {

	private static final long serialVersionUID = 1L;

	public ProtectedSnapPointGroupArtifact() {
	}

	public ProtectedSnapPointGroupArtifact(String opaque) {
		super(opaque);
	}

	@Override
	public boolean isProtected() {
		return true;
	}
}
