/*
 * Carries out a delete request for a profile's backups by wiring the shared remove-backup flow of
 * ManageRemoveBackupOperation to delete-specific helpers. The inherited flow asks this class for a
 * BackupPruner and a BackupRemover and afterwards reports the pruning outcome through
 * logBackupsPruned. Both helpers receive the same injected inspector and dataset utilities and the
 * same force flag.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Operation for "deleting" backups
 */
public class BackupDeleteOperation extends ManageRemoveBackupOperation {
	
	private static final NALogger logger = NALogger.getLogger(BackupDeleteOperation.class);
	
	/**
	 * Field-injected by Spring, so these are null until the container populates the bean; the
	 * factory methods below must not run before that.
	 */
	@Autowired
	private SnapFileArtifactInspector snapFileArtifactInspector;
	@Autowired
	private BackupDatasetUtils backupDatasetUtils;
	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;

	public BackupDeleteOperation(SnapManagerSession snapManagerSession, String profileName, String targetOperationLabel,
			OperationId targetOperationId, boolean isAll, boolean isForce) {
		super(snapManagerSession, profileName, targetOperationLabel, targetOperationId, isAll, isForce);
	}

	/**
	 * Builds the pruner with ALWAYS_DELETE, so backups selected by the retention policies are
	 * deleted rather than freed.
	 */
	@Override
	protected BackupPruner createBackupPruner() {
		return new BackupPruner(getProfile(),
				getSessionManager(),
				snapFileArtifactInspector,
				profileDatasetUtils,
				backupDatasetUtils,
				createRetentionPolicyInfos(),
				isForce(), 
				BackupPruner.PruneAction.ALWAYS_DELETE);
	}

	/**
	 * The BackupDeleter removes storage and the repository record of each cycle.
	 */
	@Override
	protected BackupRemover createBackupRemover() {
		return new BackupDeleter(getSessionManager(), snapFileArtifactInspector, profileDatasetUtils, isForce());
	}

	@Override
	public ManageOperationType getManageOperationType() {
		return ManageOperationType.REMOVE_BACKUP;
	}

	@Override
	public String getName() {
		return MessageBundle
				.localizeMessage(MsgKey.PROCESS_OPERATION_MANAGE_REMOVE_BACKUP_OPERATION_NAME);
	}

	/**
	 * A count of zero is logged as a warning; for example, 3 succeeded logs the purged message
	 * with 3.
	 */
	@Override
	protected void logBackupsPruned(BackupPruner.PruneBackupsResult pruneBackupsResult) {
		if (pruneBackupsResult.getSucceeded() == 0) {
			logger.warn(MsgKey.PROCESS_OPERATION_MANAGER_NO_BACKUPS_PURGED);
		} else {
			logger.info(MsgKey.PROCESS_OPERATION_MANAGER_PURGED_BACKUPS,
					new Object[]{pruneBackupsResult.getSucceeded()});
		}
	}

}
