package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.SnapFile;

/**
 * Operation class to perform a Disconnect operation to SnapFile.
 * <p>
 * Example usage
 * <code>
 * <pre><br>
 * Orchestrator orch = new Orchestrator(); // create orchestrator
 * ConnectionArtifact artifact = ...; // connection artifact of the prior connect operation
 * DisconnectWorkUnit dWU = new DisconnectWorkUnit(artifact); // create the work unit
 * orch.orchestrate(dWU); // perform the operation within the session
 * </pre>
 * </code>
 */
public class DisconnectWorkUnit extends HostSessionWorkUnit<OperationResult> {
	private ConnectionArtifact connectionArtifact;

	/**
	 * Construct with the connection artifact to disconnect.
	 */
	DisconnectWorkUnit(ConnectionArtifact connectionArtifact) {
		this.connectionArtifact = connectionArtifact;
	}

	@Override
	protected void processBegin(WorkUnit dependantOn) {
		final SnapFileDisconnectInvocation snapFileDisconnectInvocation = new SnapFileDisconnectInvocation(getSnapFile(),
				connectionArtifact);
		snapFileDisconnectInvocation.invoke();
	}

	/**
	 * This class is shared by processBegin below and by ConnectWorkUnit.processAbort, so both
	 * disconnect through the same call and error handling.
	 */
	static class SnapFileDisconnectInvocation extends SnapFileInvocation<OperationResult> {
		
		/**
		 * connectionArtifact is final so the anonymous callable can capture it.
		 */
		public SnapFileDisconnectInvocation(SnapFile snapFile, final ConnectionArtifact connectionArtifact) {
			super(snapFile, new SnapFileInvocation.SnapFileCallable() {
				public OperationStartResult call(SnapFile snapFile) {
					return snapFile.disconnect(connectionArtifact);
				}
			});
		}

		@Override
		protected RuntimeException constructException(OperationResult result) {
			// Completion failures report the first error from the result's messages under the
			// disconnect message key.
			throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_SNAPSHOT_DISCONNECT_ERROR,
					new Object[]{findFirstError(result.getMessages())}));
		}

		@Override
		protected RuntimeException constructException(OperationStartResult result) {
			//can happen when attempting to start the operation on the storage system 
			throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_SNAPSHOT_DISCONNECT_ERROR, new Object[]{result.getError()}));
		}
	}

	/**
	 * Implementation of {@link HostSessionWorkUnit#processAbort()}.
	 */
	@Override
	protected void processAbort() {
		// nothing in here
	}
}
