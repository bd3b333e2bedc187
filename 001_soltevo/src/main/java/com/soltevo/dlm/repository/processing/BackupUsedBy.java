package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Object containing the methods that answer the question if a backup is in use.
 * 
 * A backup is regarded as in use if it is still running, has running operations,
 * has successful clones that are not allowed, or is mounted.
 */
public class BackupUsedBy {

	private boolean hasRunningOperations;
	
	/**
	 * List of errors
	 */
	List<String> errors = new ArrayList<String>();
	
	/**
	 * Initialize ourselves in the constructor.
	 * See class javadoc for more information.
	 * 
	 * @param backupOperationCycle backupOperation cycle being investigated
	 * @param snapFileArtifactInspector service used by logic to determine if a clone is being used
	 * @param allowClonesFromSecondary if true, successful clones that were not made
	 * from primary are not regarded as in use.
	 */
	public BackupUsedBy(BackupOperationCycle backupOperationCycle, 
			SnapFileArtifactInspector snapFileArtifactInspector, 
			boolean allowClonesFromSecondary) {
		
		// The backup's own current status must be non-null here. A backup that is still running
		// counts as having running operations.
		if(backupOperationCycle.getCurrentStatus().isRunning()) {
			setHasRunningOperations(true);
			addError(MessageBundle.localizeMessage(
					MsgKey.REPOSITORY_PROCESSING_BACKUP_INCOMPLETE,
					new Object[]{backupOperationCycle.getId()}));
		}
		
		// report operations on this backup that are still running
		Set<OperationCycle> incompleteOperations = backupOperationCycle.getRunningOperations();
		// Adds one message per running operation, and each also sets hasRunningOperations. The
		// clone and mount findings below add messages only.
		if(incompleteOperations.size() > 0) {
			for(OperationCycle incompleteOperationCycle : incompleteOperations) {
				setHasRunningOperations(true);
				addError(MessageBundle.localizeMessage(
						MsgKey.REPOSITORY_PROCESSING_BACKUP_HAS_INCOMPLETE_OPERATION,
						new Object[]{backupOperationCycle.getId(), incompleteOperationCycle.getDisplayName(), incompleteOperationCycle.getId()}));
			}
		}
		
		// report successful clones of this backup
		Set<CloneOperationCycle> clones = backupOperationCycle.getClonedBy();
		if (clones != null && !clones.isEmpty()) {
			for (CloneOperationCycle cloneOpCycle : clones) {
				if (cloneOpCycle.getCurrentStatus().isSuccess()) {
					// if successful, then we have to check if it is in use
					ConnectionInfo connectionInfo = snapFileArtifactInspector.inspectConnection(cloneOpCycle.getConnection().getTypedArtifact());
					// Only successful clones are inspected. A clone is skipped only when it is not
					// from primary and such clones are allowed; every other successful clone
					// counts as a use.
					if (!connectionInfo.isFromPrimary() && allowClonesFromSecondary) {
						// not from primary and such clones are allowed
						continue;
					}
					else {
						// from primary, or clones not from primary are not allowed
						addError(MessageBundle.localizeMessage(
								MsgKey.REPOSITORY_PROCESSING_BACKUP_HAS_CLONE,
								new Object[]{backupOperationCycle.getId(),
										cloneOpCycle.getId(), cloneOpCycle.getNewSID(),
										cloneOpCycle.getCurrentStatus()}));
					}
				}
				// clone operations that are not successful are not regarded as in use
				
			}
		}

		// validate backup not mounted
		if(backupOperationCycle.getActiveMountedBy() != null) {
			addError(MessageBundle.localizeMessage(
					MsgKey.REPOSITORY_PROCESSING_BACKUP_IS_MOUNTED,
					new Object[]{backupOperationCycle.getId()}));
		}
	}
	
	/**
	 * Determines if a backupOperation should be regarded as "in use".
	 * @return true if does not pass all checks.
	 */
	public boolean isInUse() {
		// Any recorded message means in use. hasIncompleteOperations can still be false, e.g. for
		// a backup that is only mounted.
		if(!errors.isEmpty()) return true;
		else return false;
	}

	/**
	 * @return String rep of errors
	 */
	public String getErrorsAsString() {
		// Uses the List.toString format, e.g. "[msg1, msg2]", and "[]" when not in use.
		return errors.toString();
	}

	/**
	 * @return errors list
	 */
	public List<String> getErrors() {
		// The live list is returned, so changes made by the caller change the result of isInUse.
		return errors;
	}

	/**
	 * @param errorCode what went wrong
	 */
	private void addError(String errorCode) {
		errors.add(errorCode);
	}
	
	public boolean hasIncompleteOperations() {
		return hasRunningOperations;
	}

	private void setHasRunningOperations(boolean hasIncompleteOperations) {
		this.hasRunningOperations = hasIncompleteOperations;
	}
	
}
