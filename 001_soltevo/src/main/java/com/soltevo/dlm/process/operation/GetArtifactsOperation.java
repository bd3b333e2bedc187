/*
 * Collects diagnostic artifacts for an earlier operation cycle chosen by label or id. doExecute
 * looks the cycle up and adds the snap point group artifact when the cycle is a backup that has
 * one. It also adds the connection artifact when present and returns the list in a
 * GetArtifactsResult.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.DiagArtifact;
import com.soltevo.dlm.api.soap.GetArtifactsResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Operation that manages the gather of information necessary to troubleshoot a failed operation 
 *
 */
public class GetArtifactsOperation extends NonOpCycleOperation<GetArtifactsResult> {

	/**
	 * label and targetOperationId are the two ways to name the target cycle; validate checks the
	 * pair, and the lookup receives both.
	 */
	private final String label;
	private final OperationId targetOperationId;

	public GetArtifactsOperation(SnapManagerSession session, String profileName, String label, OperationId targetOpId) {
		super(session, profileName);
		this.label = label;
		this.targetOperationId = targetOpId;
	}

	/**
	 * Get Artifact needs a persisted operation cycle to continue.
	 * 
	 */
	@Override
	protected GetArtifactsResult doExecute() {
		
		OperationCycle targetOpCycle = lookupRequiredOperationCycle(OperationCycle.class, targetOperationId, label);
		
		List<DiagArtifact> diagArtifacts = new ArrayList<DiagArtifact>();
		
		if (targetOpCycle instanceof BackupOperationCycle) {
			BackupOperationCycle backupOperationCycle = (BackupOperationCycle)targetOpCycle;
			SnapPointGroup snapPointGroup = backupOperationCycle.getSnapPointGroup();
			if (snapPointGroup != null) {
				// Artifact names follow profile_cycleId_kind, so profile prod with cycle 42 gives
				// prod_42_SnapPointGroup.
				diagArtifacts.add(
						new DiagArtifact(String.format("%s_%s_%s", getProfileName(), targetOpCycle.getId(), "SnapPointGroup"), snapPointGroup.getArtifact()		
						));
			}
		}
		
		// Any cycle type may carry a connection, so this check sits outside the backup branch; a
		// cycle with neither part yields an empty list.
		Connection connection = targetOpCycle.getConnection();
		if (connection != null) {
			diagArtifacts.add(
					new DiagArtifact(String.format("%s_%s_%s", getProfileName(), targetOpCycle.getId(), "Connection"), connection.getArtifact()		
					));
		}
		
		// Status 0 with both message fields null; the id is this operation's own, not the target
		// cycle's.
		return new GetArtifactsResult(0, null, null, getOperationId(), diagArtifacts);		
	}
	
	@Override
	public void validate() {
		// The two checks report under separate message keys, one for the id-or-label case and one
		// for the id-and-label case.
		ValidationUtils.validateLabelOrId(MsgKey.PROCESS_COMMON_ID_OR_LABEL, label, targetOperationId);
		ValidationUtils.validateNotLabelAndId(MsgKey.PROCESS_COMMON_ID_AND_LABEL, label, targetOperationId);
	}


	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_GET_ARTIFACTS_OPERATION_NAME);
	}

	@Override
	protected boolean wantsRepository() {
		return true;
	}

	/**
	 * Empty body, so this operation never refuses to run on the local host.
	 */
	public void assertRunnableOnLocalhost() throws RemoteException {
	}
	

}
