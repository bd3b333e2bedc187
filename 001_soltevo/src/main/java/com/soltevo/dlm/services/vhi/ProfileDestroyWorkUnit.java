/*
 * Wraps one clone-split destroy request for a connection as a work unit. processBegin passes the
 * stored ConnectionArtifact to SnapFile.cloneSplitDestroy through a SnapFileInvocation. That
 * invocation's overrides turn a failed result into a HostSessionException carrying the localized
 * error text. HostSession.performSplitDisconnect creates it and calls begin and then end.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.SnapFile;

public class ProfileDestroyWorkUnit extends HostSessionWorkUnit<OperationResult> {

	private ConnectionArtifact connectArtifact;

	public ProfileDestroyWorkUnit(ConnectionArtifact connectArtifact) {
		this.connectArtifact = connectArtifact;
	}
	
	
	@Override
	protected void processBegin(WorkUnit dependantOn) {
		// The anonymous SnapFileCallable supplies the single SnapFile call, made on the instance
		// that getSnapFile() returns from the base class.
		SnapFileInvocation<OperationResult> snapFileInvocation = new SnapFileInvocation<OperationResult>(getSnapFile(),
				new SnapFileInvocation.SnapFileCallable(){
					public OperationStartResult call(SnapFile snapFile){
						return snapFile.cloneSplitDestroy(connectArtifact);
					}
			  	}){
			@Override
			protected RuntimeException constructException(OperationStartResult result){
				// A start result contributes getError(), while the override below takes
				// getFirstError() of a general OperationResult. Both are wrapped under the
				// LOCALIZED_MESSAGE key.
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, new Object[] { result.getError() }));
			}
			@Override
			protected RuntimeException constructException(OperationResult result){
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, new Object[] { result.getFirstError() }));
			}
		};
		
		
		snapFileInvocation.invoke();
		
	}

	@Override
	protected void processAbort() {
	}

}
