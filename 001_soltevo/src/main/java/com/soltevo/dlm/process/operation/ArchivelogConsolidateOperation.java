/*
 * Finds archivelog backups that the repository reports as duplicates, records each one on a new
 * consolidate operation cycle, and then frees them. createOperationCycle builds that cycle and
 * stores it in a field, and consolidateArchivelogs writes to it, so the cycle must exist before
 * doExecute reaches consolidation. doExecute opens a database session and mounts the local
 * instance first when the run is forced. It also makes sure a host session exists. For scheduled
 * runs, the force flag is read from the stored schedule when the cycle is created.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.java.util.IteratorIterable;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.ArchivelogBackupConsolidateOperationCycle;
import com.soltevo.dlm.repository.processing.ArchivelogBackupOperationCycle;
import com.soltevo.dlm.repository.processing.ArchivelogPruneOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class ArchivelogConsolidateOperation extends
		OpCycleOperation<SnapManagerResult> {
	
	private static final NALogger logger = NALogger
	.getLogger(ArchivelogPruneOperation.class);

	private OperationCycle opCycle;

	private ArchivelogPruneOperationCycle archivelogsPruneOperationCycle;

	/**
	 * Created in createOperationCycle; consolidateArchivelogs adds every duplicate backup to it
	 * before any of them is freed.
	 */
	private ArchivelogBackupConsolidateOperationCycle archivelogBackupConsolidateOperationCycle;

	private ArchivelogBackupOperationCycle archivelogBackupOperationCycle;

	private DatabaseSession databaseSession;

	private String parentLabel;

	private OperationId parentId;

	/**
	 * Set by the first constructor, or, for scheduled runs, replaced in createOperationCycle by
	 * the schedule's force setting.
	 */
	private boolean isForced;

	/**
	 * Non-null only with the schedule constructor, and that is what makes createOperationCycle
	 * look the schedule up.
	 */
	private String scheduleName;

	/**
	 * Injected and then passed through to BackupFreer when backups are freed.
	 */
	@Autowired
	private SnapFileArtifactInspector snapFileArtifactInspector;

	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;

	public ArchivelogConsolidateOperation(final SnapManagerSession snapManagerSession,
			String profileName, final OperationId operationId, final boolean isForced) {
		super(snapManagerSession, profileName);
		// Overwritten by createOperationCycle with the super parent operation id.
		parentId = operationId;

		this.isForced = isForced;
	}

	/**
	 * Constructor taking a schedule name.
	 * 
	 * @param snapManagerSession
	 * @param profileName
	 * @param scheduleName
	 */
	public ArchivelogConsolidateOperation(
			final SnapManagerSession snapManagerSession,
			String profileName, String scheduleName) {
		// isForced stays false here until createOperationCycle reads the schedule's force setting.
		super(snapManagerSession, profileName);
		this.scheduleName = scheduleName;
	}

	@Override
	public void validate() {
	}

	@Override
	protected boolean profileAuthenticationRequired() {
		return false;
	}

	@Override
	public SnapManagerResult doExecute() {
		try {
			databaseSession = getSessionManager().openDatabaseSession(
					getProfile());
			databaseSession.initializeTargetDatabase(false);

			// A forced run brings the local instance to at least MOUNTED before consolidating.
			if (isForced) {
				databaseSession.getTargetOracleDatabase()
				.transitionLocalInstanceState(OracleState.MOUNTED,
						DatabaseStateTarget.AT_OR_ABOVE);
			}

			// An existing host session is reused; a new one is opened only when there is none.
			if (getSessionManager().getHostSession() == null) {
				getSessionManager().openHostSession(getProfile());
			}

			consolidateArchivelogs();
		} catch (Exception e) {
			// Every failure, consolidation included, is printed and wrapped in OperationException,
			// so a good result is returned only when all steps complete.
			e.printStackTrace();
			throw new OperationException(e);
		}
		return constructGoodResult();
	}

	@SuppressWarnings("unused")
	private <S extends OperationCycle> S lookupRequiredOperationCycle(
			Class<S> opCycleClass, OperationId operationId) {
		return getRepositoryManager().lookupRequiredOperationCycle(
				opCycleClass, operationId, null, getProfile());
	}

	@SuppressWarnings("unused")
	private void clearCache() {
		try {
			// Runs only when the configuration flag is true; it commits and then clears the
			// repository, and any failure is logged internally and swallowed.
			if (Boolean.valueOf(GlobalContext.getConfigManager().getConfigAsBoolean(
					ConfigManager.ConfigEnum.BACKUP_CONSOLIDATE_OP_CLEAR_CACHE))) {
				getRepositoryManager().repository.autoCommit();
				getRepositoryManager().repository.clear();
			}
		} catch (Exception e) {
			logger.internal("Exception during clear Cache process");
		}
	}

	/**
	 * Consolidate Archivelog backups. Records the duplicate backups on the
	 * Archivelog Backup Consolidate OperationCycle and frees them.
	 */
	private void consolidateArchivelogs() {

		List<ArchivelogBackupOperationCycle> duplicateArchivelogBackups = getDuplicateArchivelogBackups();
		// A null or empty list ends the run after logging, and nothing is recorded on the cycle.
		if (Utils.isEmpty(duplicateArchivelogBackups)) {
			logger
					.info(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_BACKUP_CONSOLDIATE_NO_DUPLICATE_BACKUPS);
			return;
		}

		// All backups are recorded first; freeing then walks the same list again with a fresh
		// iterator.
		Iterator<ArchivelogBackupOperationCycle> duplicateBackupsIterator = duplicateArchivelogBackups
				.iterator();
		while (duplicateBackupsIterator.hasNext()) {
			ArchivelogBackupOperationCycle opcycle = duplicateBackupsIterator
					.next();
			logger.internal("Backup : " + opcycle.getLabel()
					+ " ProtectionState:  " + opcycle.getProtectionState());
			archivelogBackupConsolidateOperationCycle
					.addBackupsFreedForConsolidation(opcycle);
		}
		// Free the duplicate backups.
		freeArchiveLogBackups(duplicateArchivelogBackups.iterator(),
				getSessionManager(), snapFileArtifactInspector,
				profileDatasetUtils);
	}

	/**
	 * Build duplicate archivelogs backup ids map and return a list of duplicate
	 * Archivelogs Backups
	 * 
	 * @return List<ArchivelogBackupOperationCycle>
	 */
	@SuppressWarnings("unchecked")
	private List<ArchivelogBackupOperationCycle> getDuplicateArchivelogBackups() {
		List<ArchivelogBackupOperationCycle> duplicateArchivelogBackups = null;

		RepositoryManager manager = new RepositoryManager(getProfile()
				.getRepository());
		Map<String, Set<String>> duplicateArchivelogBackupIdMap = manager.processingQuery
				.queryDuplicateArchivelogsBackupIds(getProfile());
		if (Utils.isEmpty(duplicateArchivelogBackupIdMap)) {
			// An empty or null id map returns null, which consolidateArchivelogs treats as no
			// duplicates.
			return null;
		}

		// Each key is logged with its value set, one entry per line.
		for (String duplicateArchivelogBackup : duplicateArchivelogBackupIdMap
				.keySet()) {
			logger
					.info(
							MsgKey.PROCESS_OPERATION_ARCHIVELOGS_BACKUP_CONSOLDIATE_DUPLICATE_BACKUPS,
							new Object[] {
							duplicateArchivelogBackup,
							"\n\t",
							StringUtils
									.collectionToString(
											duplicateArchivelogBackupIdMap
													.get(duplicateArchivelogBackup),
											"\n\t") });

			// Every pass queries with the full key set, so the list that is returned covers the
			// backups for all keys.
			duplicateArchivelogBackups = manager.processingQuery
					.queryDuplicateArchiveLogBackups(duplicateArchivelogBackupIdMap
							.keySet());

			
		}
		// For example, the map {A→{x,y}, B→{z}} gives two duplicate messages and then one freeing
		// message that lists A and B, separated by newline-tab.
		logger
				.info(
						MsgKey.PROCESS_OPERATION_ARCHIVELOGS_BACKUP_CONSOLDIATE_FOR_FREEING,
						new Object[] { "\n\t", StringUtils.collectionToString(
								duplicateArchivelogBackupIdMap.keySet(), "\n\t") });

		return duplicateArchivelogBackups;
	}

	@Override
	protected OperationCycle createOperationCycle() {
		parentId = getSuperParentOperationId();
		// Scheduled runs must find their stored schedule; if it is missing, an error is logged and
		// its localized message is thrown as an OperationException.
		if (scheduleName != null) {
			// Locate the referenced schedule.
			logger.internal("ArchiveConsolidateOperation schedule started: "
					+ scheduleName);
			ScheduleStatusInfo ssi = SchedulerPersistence.getInstance()
					.getScheduleStatusInfo(getProfile(), scheduleName, false);
			if (ssi == null) {
				String msg = logger
						.error(
								MsgKey.PROCESS_OPERATION_SCHEDULE_NOT_FOUND,
								new Object[] { scheduleName });
				throw new OperationException(msg);
			}

			ScheduledBackupCreateOperation sco = ssi
					.getOperation();
			// The force setting comes from the schedule's stored operation, replacing the default
			// of false.
			isForced = sco.isForce();
		}

		// The new cycle starts in RUNNING with the operation's start date and the profile's
		// current version. It is kept in the field so that consolidation can record freed backups
		// on it.
		this.archivelogBackupConsolidateOperationCycle 
			= GlobalContext
				.getRepositoryFactory().processingFactory
				.newArchivelogBackupConsolidateOperationCycleInstance(
						this.getStartDate(),
						330,
						OperationCycleStatus.RUNNING,
						getProfile().getCurrentVersion(),
						SmoVersionInfo.CURRENT_VERSION.toString());

		return this.archivelogBackupConsolidateOperationCycle;
	}

	@Override
	public String getName() {
		return MessageBundle
				.localizeMessage(MsgKey.PROCESS_OPERATION_ARCHIVELOG_BACKUP_CONSOLIDATE_OPERATION_NAME);
	}
	
	/**
	 * Static, so callers outside this class can free backups. One BackupFreer, built with the flag
	 * true, handles every backup, and the iterator is consumed.
	 */
	public static void freeArchiveLogBackups(
			Iterator<ArchivelogBackupOperationCycle> backups,
			SessionManager sessionManager,
			SnapFileArtifactInspector snapFileArtifactInspector,
			ProfileDatasetUtils profileDatasetUtils) {
		logger.internal("sessionManager : " + sessionManager);
		BackupFreer backupFreer = new BackupFreer(sessionManager,
				snapFileArtifactInspector, profileDatasetUtils, true);

		// The backups are freed in iteration order, and an exception from removeBackup stops the
		// loop and leaves the remaining backups unfreed.
		for (ArchivelogBackupOperationCycle backup : new IteratorIterable<ArchivelogBackupOperationCycle>(
				backups)) {
			logger.internal("freeing backup: with label: "
					+ backup.getLabel() + ", and id: " + backup.getId());
			backupFreer.removeBackup(backup);
		}
	}
}
