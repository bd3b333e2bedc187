package com.soltevo.snapfile.api;

import java.io.Serializable;

/**
 * Opaque form of a connection, handed to the client to keep and pass back. The content is the serialized model object.
 */
public class ConnectionArtifact implements Serializable {

	private static final long serialVersionUID = 1L;

	private String opaque;

	public ConnectionArtifact() {
	}

	public ConnectionArtifact(String opaque) {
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
		return obj != null && obj.getClass() == getClass() && opaque != null && opaque.equals(((ConnectionArtifact) obj).opaque);
	}

	@Override
	public int hashCode() {
		return opaque == null ? 0 : opaque.hashCode();
	}
}
