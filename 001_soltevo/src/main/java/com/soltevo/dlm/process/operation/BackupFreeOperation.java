/*
 * Carries out a free request for a profile's backups through the shared remove-backup flow of
 * ManageRemoveBackupOperation. The flow obtains a BackupPruner set to ALWAYS_FREE and a
 * BackupFreer, both built with the injected inspector, dataset utilities and the operation's force
 * flag. Afterwards it reports the pruning outcome through logBackupsPruned. Freeing deletes
 * primary snapshots but keeps the backup record.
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
 * Operation for "freeing" backups (manually or via pruning)
 */
public class BackupFreeOperation extends ManageRemoveBackupOperation {
	
	private static final NALogger logger = NALogger.getLogger(BackupFreeOperation.class);
	
	/**
	 * Spring field injection; these stay null until the container wires the bean, so the factory
	 * methods depend on that.
	 */
	@Autowired
	private SnapFileArtifactInspector snapFileArtifactInspector;
	@Autowired
	private BackupDatasetUtils backupDatasetUtils;
	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;

	public BackupFreeOperation(SnapManagerSession snapManagerSession, String profileName, 
			String targetOperationLabel, OperationId targetOperationId, boolean isAll, boolean isForce) {
		super(snapManagerSession, profileName, targetOperationLabel, targetOperationId, isAll, isForce);
	}

	/**
	 * ALWAYS_FREE makes the pruner free, not delete, the backups that retention selects.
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
				BackupPruner.PruneAction.ALWAYS_FREE);
	}

	@Override
	protected BackupRemover createBackupRemover() {
		return new BackupFreer(getSessionManager(), snapFileArtifactInspector, profileDatasetUtils, isForce());
	}

	@Override
	public ManageOperationType getManageOperationType() {
		return ManageOperationType.FREE_BACKUP;
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_FREE_OPERATION_NAME);
	}

	/**
	 * A count of zero is logged as a warning; for example, 2 succeeded logs the freed message with
	 * 2.
	 */
	@Override
	protected void logBackupsPruned(BackupPruner.PruneBackupsResult pruneBackupsResult) {
		if (pruneBackupsResult.getSucceeded() == 0) {
			logger.warn(MsgKey.PROCESS_OPERATION_MANAGER_NO_BACKUPS_FREED);
		} else {
			logger.info(MsgKey.PROCESS_OPERATION_MANAGER_FREED_BACKUPS,
					new Object[]{pruneBackupsResult.getSucceeded()});
		}
	}
}
