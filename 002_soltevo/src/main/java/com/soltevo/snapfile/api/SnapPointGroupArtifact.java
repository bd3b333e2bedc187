package com.soltevo.snapfile.api;

import java.io.Serializable;

/**
 * Opaque form of a snap point group, handed to the client to keep and pass back. The content is the serialized model object.
 */
public class SnapPointGroupArtifact implements Serializable {

	private static final long serialVersionUID = 1L;

	private String opaque;

	public SnapPointGroupArtifact() {
	}

	public SnapPointGroupArtifact(String opaque) {
		this.opaque = opaque;
	}

	public String getOpaque() {
		return opaque;
	}

	public void setOpaque(String opaque) {
		this.opaque = opaque;
	}

	public boolean isProtected() {
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && opaque != null && opaque.equals(((SnapPointGroupArtifact) obj).opaque);
	}

	@Override
	public int hashCode() {
		return opaque == null ? 0 : opaque.hashCode();
	}
}
