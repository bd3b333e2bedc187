package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.result.CloneTypeResult;

/**
 * {@link WorkUnit} class to get the clone type of a connection artifact.
 * 
 */
public class CloneTypeDiscoveryWorkUnit extends HostSessionWorkUnit<CloneTypeResult> {

	private static final NALogger logger = NALogger.getLogger(CloneTypeDiscoveryWorkUnit.class);
	
	/** Connection artifact to find clone type for. */
	private ConnectionArtifact connectionArtifact;

	/** Result of finding clone type */
	private CloneTypeResult cloneTypeResult;

	/**
	 * Constructs a clone type discovery for the specified connection artifact.
	 * 
	 * @param connectionArtifact
	 *            of the clone we are to find the clone type of
	 */
	public CloneTypeDiscoveryWorkUnit(ConnectionArtifact connectionArtifact) {
		this.connectionArtifact = connectionArtifact;
	}

	@Override
	protected void processBegin(WorkUnit dependantOn) {

		// The subclass overrides turn start and completion failures into HostSessionException. An
		// unsuccessful completion result is handed back instead of raising.
		final SnapFileInvocation<CloneTypeResult> snapFileInvocation = new SnapFileInvocation<CloneTypeResult>(
				getSnapFile(), new SnapFileInvocation.SnapFileCallable() {
					public OperationStartResult call(SnapFile snapFile) {
						return snapFile.findCloneType(connectionArtifact);
					}
				}) {

			@Override
			protected CloneTypeResult getSpecificResult(SnapFile snapFile, String operationId) {
				return snapFile.getFindCloneTypeResult(operationId);
			}

			@Override
			protected RuntimeException constructException(OperationStartResult result) {
				// can happen when attempting to start the operation on the
				// storage system
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, new Object[]{result.getError()}));
			}

			@Override
			protected RuntimeException constructException(CloneTypeResult result) {
				// can happen when the completion of the operation has failed on
				// the storage system
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, new Object[]{result.getFirstError()}));
			}

			// Returning true keeps the failed result out of the exception path. This lets callers
			// inspect an unsuccessful lookup through getOperationResult.
			@Override
			protected boolean handleInvocationFailure(CloneTypeResult result)
			{
				//we want to return the result to the caller 
				cloneTypeResult = result; 
				
				//return true so that we do not get the exception thrown 
				return true; 
			}
		};

		// Whatever invoke returns replaces any value that handleInvocationFailure stored above.
		cloneTypeResult = snapFileInvocation.invoke();

	}

	@Override
	protected void processAbort() {
		//nothing to do in this case 
	}

	/**
	 * Get the result of the clone type operation
	 * @return the clone type result
	 */
	CloneTypeResult getOperationResult()
	{
		return cloneTypeResult;
	}
}
