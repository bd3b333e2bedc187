/*
 * A mutable holder that pairs one ConnectionInfo with one ConnectionArtifact. The constructor sets
 * both, and each setter replaces one of them without checks, so either can be null.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.ConnectionInfo;

/**
 * Pairs a ConnectionInfo with its ConnectionArtifact.
 */
public class ArchivelogConnectionPair {
	/**
	 * Package-private, so classes in this package can also read and write both fields directly
	 * without the accessors.
	 */
	ConnectionInfo connectionInfo;
	ConnectionArtifact connectionArtifact;
	
	public ConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}
	
	public void setConnectionInfo(ConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}
	
	public ConnectionArtifact getConnectionArtifact() {
		return connectionArtifact;
	}
	
	public void setConnectionArtifact(ConnectionArtifact connectionArtifact) {
		this.connectionArtifact = connectionArtifact;
	}
	
	/**Constructor to create a ConnectionPair */
	public ArchivelogConnectionPair(ConnectionInfo connectionInfo, ConnectionArtifact connectionArtifact) {
		this.connectionInfo = connectionInfo;
		this.connectionArtifact = connectionArtifact;
	}
}
