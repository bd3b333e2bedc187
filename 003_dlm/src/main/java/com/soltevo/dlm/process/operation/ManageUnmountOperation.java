/*
 * Unmounts the clone of a backup. It looks up the backup cycle, finds its active mounting cycle
 * and disconnects the backup's data files through a host session, skipping parameter, redo log and
 * control files. With force, the clone entities are logged beforehand as possibly needing manual
 * cleanup, and a disconnect failure is logged instead of thrown. On success or forced failure, the
 * mounting cycle is marked inactive.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Set;

public class ManageUnmountOperation extends ManageOperation<SMOResult> {
	private static SMOLogger logger = GlobalContext.getLogger(ManageUnmountOperation.class);

	public ManageUnmountOperation(String profileName, String targetOperationLabel, OperationId targetOperationId,
			boolean isForce) {
		super(profileName, targetOperationLabel, targetOperationId, isForce);
	}

	@Override
	public void validate() {
		super.validate();

		// The label-or-id check runs only after the base validation has passed.
		validateLabelOrId();
	}

	@Override
	protected SMOResult doExecute() {
		doUnmount();

		// A good result is built only if doUnmount returns normally; any exception it throws
		// propagates out of doExecute.
		return constructGoodResult();
	}

	private void doUnmount() {
		// Get mount information from the backup
		BackupOperationCycle backupOperationCycle = lookupBackupOperationCycle();
		ManageOperationCycle mountedBy = backupOperationCycle.getActiveMountedBy();
		// A missing mounting cycle aborts with a logged error before any session is opened.
		if (mountedBy == null) {
			String error = logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_NOT_MOUNTED,
					backupOperationCycle.getId());
			throw new OperationException(error);
		}

		// Set up storage and host sessions
		getSessionManager().openStorageSession(getProfile());
		// The storage session is opened first and its handle is not kept; the host session is the
		// one that performs the disconnect.
		HostSession hostSession = getSessionManager().openHostSession(getProfile());

		// Create a set of files to unmount
		Set<FileContainer> filesToUnmount = new HashSet<FileContainer>();
		DatabaseInstanceContainer database = backupOperationCycle.getDatabaseInstanceContainer();
		// Files are collected into a HashSet, so containers that are equal collapse into one
		// entry.
		for (FileContainer fileContainer : database.filesSet()) {
			// Skip parameter, redo log and control files
			if (fileContainer.getType().isParameter()) {
				continue;
			}
			if (fileContainer.getType().isRedoLog()) {
				continue;
			}
			if (fileContainer.getType().isControl()) {
				continue;
			}

			filesToUnmount.add(fileContainer);
		}

		// With force, collect the connected LSEs before disconnecting so they
		// can be reported for possible manual cleanup
		Set<LogicalStorageEntity> connectedLseSet = null;
		// The entities are gathered before the disconnect so they can also be named if it fails.
		// Without force, the set stays null, but it is never read because the catch rethrows
		// first.
		if (isForce()) {
			connectedLseSet = new HashSet<LogicalStorageEntity>();
			for (FileContainer fileContainer : filesToUnmount) {
				LogicalSnapshot fileContainerSnapshot = fileContainer.getBackedUpBySnapshot();
				// Each file's entity is resolved to the clone made from the snapshot that backed
				// it up under this mount. Files that resolve to the same entity appear once in the
				// set.
				LogicalStorageEntity connectedLse = fileContainer.getLogicalStorageEntity().getClonedBy(
						fileContainerSnapshot, mountedBy);
				connectedLseSet.add(connectedLse);
			}

			logger.warning(MsgKey.PROCESS_OPERATION_MANAGE_UNMOUNT_FORCE_SPECIFIED_POSSIBLE_MANUAL_CLEANUP,
					connectedLseSet.toString());
		}

		// Any Throwable is caught, including Errors. Without force, it is wrapped in an
		// OperationException carrying the logged message, so the mount stays active. With force,
		// execution continues and the mount is marked inactive.
		try {
			hostSession.performDisconnectByFiles(filesToUnmount, mountedBy);
		} catch (Throwable t) {
			// Without force, the failure aborts the operation
			if (!isForce()) {
				throw new OperationException(logger.error(
						MsgKey.PROCESS_OPERATION_MANAGE_UNMOUNT_ERROR_UNMOUNTING_USE_FORCE, Utils.prettyString(t), t),
						t);
			}

			// With force, report that the unmount was forced and cleanup is needed
			logger.error(MsgKey.PROCESS_OPERATION_MANAGE_UNMOUNT_MARKED_UNMOUNTED_MANUAL_CLEANUP_REQUIRED,
					connectedLseSet.toString());
		}

		// Mark the cloned database as being unmounted, for recordkeeping
		mountedBy.setIsMountActive(false);
	}

	@Override
	public ManageOperationType getManageOperationType() {
		return ManageOperationType.UNMOUNT;
	}

	/**
	 * The display name is read from the localized properties, keyed by the message key's string
	 * form.
	 */
	@Override
	public String getName() {
		return logger.getSmoLocalizedProperties().getString(
				MsgKey.PROCESS_OPERATION_MANAGE_UNMOUNT_OPERATION_NAME.toString());
	}

}
