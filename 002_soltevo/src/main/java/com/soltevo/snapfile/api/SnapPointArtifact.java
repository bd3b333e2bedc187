package com.soltevo.snapfile.api;

import java.io.Serializable;

/**
 * Opaque form of a snap point, handed to the client to keep and pass back. The content is the serialized model object.
 */
public class SnapPointArtifact implements Serializable {

	private static final long serialVersionUID = 1L;

	private String opaque;

	public SnapPointArtifact() {
	}

	public SnapPointArtifact(String opaque) {
		this.opaque = opaque;
	}

	public String getOpaque() {
		return opaque;
	}

	public void setOpaque(String opaque) {
		this.opaque = opaque;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && opaque != null && opaque.equals(((SnapPointArtifact) obj).opaque);
	}

	@Override
	public int hashCode() {
		return opaque == null ? 0 : opaque.hashCode();
	}
}
