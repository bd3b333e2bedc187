/*
 * Typed result of getConnectFromPrimaryResult and getConnectFromSecondaryResult. It carries three
 * fields, each null until its setter is called: the connection artifact, the mappings that were
 * used, and an optional client-accessible error such as SnapDriveError.
 */
package com.soltevo.snapfile.api;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;

/**
 * Result of a connect operation: the connection and the mappings actually used.
 */
public class ConnectResult extends OperationResult {

	/**
	 * The client keeps this and passes it to disconnect, findCloneType and the clone split calls.
	 */
	private ConnectionArtifact connectionArtifact;

	private ConnectMappings connectMappings;

	/**
	 * Stays null unless an error was set for the client to act on.
	 */
	private ClientAccessibleError clientAccessibleError;

	public ConnectionArtifact getConnectionArtifact() {
		return connectionArtifact;
	}

	public void setConnectionArtifact(ConnectionArtifact connectionArtifact) {
		this.connectionArtifact = connectionArtifact;
	}

	public ConnectMappings getConnectMappings() {
		return connectMappings;
	}

	public void setConnectMappings(ConnectMappings connectMappings) {
		this.connectMappings = connectMappings;
	}

	public ClientAccessibleError getClientAccessibleError() {
		return clientAccessibleError;
	}

	public void setClientAccessibleError(ClientAccessibleError clientAccessibleError) {
		this.clientAccessibleError = clientAccessibleError;
	}
}
