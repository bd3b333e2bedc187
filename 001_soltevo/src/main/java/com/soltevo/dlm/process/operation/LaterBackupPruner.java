/*
 * Prunes backups of the current profile relative to a restored backup once a restore has completed
 * at least one volume restore. shouldPruneLaterBackups decides from a RestoreResult, and
 * freeOrDeleteLaterBackups does the pruning for the restored backup's cycle. Repository queries
 * select backup ids by protection state and by the restored backup's start date. Each id is then
 * looked up and handed to a BackupFreer or BackupDeleter, with optional cache eviction afterward.
 * The host session's profile from the injected SessionManager scopes both the queries and the
 * lookups.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.LogMessage;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.logging.MsgKey;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LaterBackupPruner
{
	private static final NALogger logger = NALogger.getLogger(LaterBackupPruner.class);

	@Autowired
	protected SessionManager sessionManager;

	@Autowired
	private SnapFileArtifactInspector snapFileArtifactInspector;

	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;

	public boolean shouldPruneLaterBackups(RestoreResult restoreResult ) {
		return atLeastOneVolumeRestoreCompleted(restoreResult);
	}

	private boolean atLeastOneVolumeRestoreCompleted(RestoreResult restoreResult) {
		// Messages are scanned in order, stopping at the first volume-restore-end key; an empty
		// message list yields false.
		for( LogMessage logMessage : restoreResult.getMessages() ) {
			if (logMessage.msgKey().equals(MsgKey.SNAPDRIVE_VOLUME_RESTORE_END)) {
				return true;
			}
		}

		return false;
	}

	public void freeOrDeleteLaterBackups( BackupOperationCycle backupOpCycle ) {
		RepositoryManager repositoryManager = backupOpCycle.getRepository().getRepositoryManager();
		// The restored backup's start date is the last query argument in every branch, so it
		// bounds which backups are picked.
		Date restoredBackupCreationDate = backupOpCycle.getStartDate();

		// With the retain-always-free setting on, every matching backup is freed and none is
		// deleted, whatever its protection state.
		if (ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.RETAIN_ALWAYS_FREE_EXPIRED_BACKUPS)) {
			freeBackups(repositoryManager.processingQuery.queryBackupOperationIDs(sessionManager.getHostSession().getProfile(), null,
					Boolean.FALSE, null, null, restoredBackupCreationDate));
		} else {
			//protected backups are freed, non-protected ones are deleted
			freeBackups(repositoryManager.processingQuery.queryBackupOperationIDs(sessionManager.getHostSession().getProfile(), null,
					Boolean.FALSE, null, 
					Arrays.asList(ProtectionState.PROTECTED), restoredBackupCreationDate));
			// Deletion runs after freeing and selects not-protected and not-requested backups,
			// passing null as the third argument where the free queries pass false.
			deleteBackups(repositoryManager.processingQuery.queryBackupOperationIDs(sessionManager.getHostSession().getProfile(), null,
					null, null, 
					Arrays.asList(ProtectionState.NOT_PROTECTED, ProtectionState.NOT_REQUESTED), restoredBackupCreationDate));
		}	
	}

	private void freeBackups(List<OperationId> backups) {
		// One freer, built with the true flag like the deleter below, serves the whole list.
		BackupFreer backupFreer = new BackupFreer(sessionManager, snapFileArtifactInspector,profileDatasetUtils, true);
		for (ListIterator<OperationId> itr = backups.listIterator(); itr.hasNext();) {
			// Each id is rebuilt from its string form before the lookup.
			OperationId backupID = new OperationId(itr.next().toString());
			BackupOperationCycle backup = lookup(BackupOperationCycle.class, backupID);
			logger.internal("freeing backup: with label: " + backup.getLabel() + ", and id: " + backup.getId());
			backupFreer.removeBackup(backup);

			// The eviction setting is read again for each backup, after its removal, so each
			// removed cycle is evicted when the setting is on.
			if(ConfigManager.getConfigManager().getConfigAsBoolean(
					ConfigManager.ConfigEnum.BACKUPPRUNE_OP_CLEAR_CACHE)) {
				logger.internal("Evicting backup");
				backup.getRepository().evict(backup);
			}
		}
	}

	private void deleteBackups(List<OperationId> backups) {
		// Mirrors freeBackups, with a BackupDeleter doing the removal.
		BackupDeleter backupDeleter = new BackupDeleter(sessionManager, snapFileArtifactInspector, profileDatasetUtils, true);
		for (ListIterator<OperationId> itr = backups.listIterator(); itr.hasNext();) {
			OperationId backupID = new OperationId(itr.next().toString());
			BackupOperationCycle backup = lookup(BackupOperationCycle.class, backupID);
			logger.internal("deleting backup with label: " + backup.getLabel() + ", and id: " + backup.getId());
			backupDeleter.removeBackup(backup);

			if(ConfigManager.getConfigManager().getConfigAsBoolean(
					ConfigManager.ConfigEnum.BACKUPPRUNE_OP_CLEAR_CACHE)) {
				logger.internal("Evicting backup");
				backup.getRepository().evict(backup);
			}
		}
	}

	private <S extends OperationCycle> S lookup(Class<S> opCycleClass, OperationId operationId) {
		// Looks up by id only, with a null label, scoped to the host session's profile.
		return GlobalContext.getRepositoryManager().lookupRequiredOperationCycle(opCycleClass, operationId, null, sessionManager.getHostSession().getProfile());
	}
}
