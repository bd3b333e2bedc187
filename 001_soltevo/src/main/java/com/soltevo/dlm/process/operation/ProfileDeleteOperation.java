package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.profile.AutoGenProfile;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Operation for deleting profiles.
 */
public class ProfileDeleteOperation extends
		NonOpCycleOperation<SnapManagerResult> {
	private static final NALogger logger = NALogger
			.getLogger(ProfileDeleteOperation.class);

	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;

	boolean isForced;
	
	public ProfileDeleteOperation(SnapManagerSession snapManagerSession,
			String profileName, boolean isForced) {
		super(snapManagerSession, profileName);
		this.isForced = isForced;
	}

	@Override
	public void validate() {
	}

	@Override
	protected SnapManagerResult doExecute() {
		deleteProfile();
		return constructGoodResult();
	}

	private void deleteProfile() {
		Profile profile = getProfile();
		
		// Without force, a profile with an AutoGenProfile attached is refused before any
		// repository query runs.
		if(!isForced && null != profile.getAutoGenProfile()) {
			logger.info(MsgKey.PROCESS_OPERATION_PROFILE_AUTOPROFILE, profile.getName());
			String error = logger.error(
					MsgKey.PROCESS_OPERATION_PROFILE_AUTOPROFILE_CANNOT_DELETE_WITHOUT_FORCE);
			throw new OperationException(error);
		}
		
		// Only backups with SUCCESS status are counted; the list is used only after the
		// running-operation check has passed.
		List<BackupOperationCycle> backupOpCyclesForProfile = getRepositoryManager().processingQuery
				.queryBackupOperationCycles(profile,
						OperationCycleStatus.SUCCESS, false);
		List<OperationCycle> runningOps = profile.getRunningOperations();

		if (!runningOps.isEmpty()) {
			StringBuilder listOfIds = new StringBuilder();
			for (OperationCycle oc : runningOps) {
				// Each id is prefixed with a space, so ids 7 and 9 give " 7 9" in the message.
				listOfIds.append(" ");
				listOfIds.append(oc.getId());
			}

			String error = logger.error(
					MsgKey.PROCESS_OPERATION_PROFILE_DELETE_INCOMPLETE_OPERATIONS,
					profile, runningOps.size(), listOfIds);
			throw new OperationException(error);
		}

		if (backupOpCyclesForProfile.isEmpty()) {
			logger.info(MsgKey.PROCESS_OPERATION_PROFILE_NO_BACKUPS, profile);
			// The dataset is handled before any repository row is deleted, using the current
			// version's dataset and the host name from the target database credential.
			profileDatasetUtils.deleteOrUpdateDataset(getProfile()
					.getCurrentVersion().getDataset(), getProfile()
					.lookupTargetDatabaseCredential().getHostName(),
					getProfile().getName());
			// Detach and delete the database instance container of an auto-generated profile.
			AutoGenProfile autoGenProfile = profile.getAutoGenProfile();
			if(null != autoGenProfile) {
				logger.internal("Deleting an Auto Generated Profile.");
				DatabaseInstanceContainer database = autoGenProfile.getDatabaseInstanceContainer();
				database.setForAutoGenProfile(null);
				getRepositoryManager().delete(database);
			}
			logger.info(MsgKey.PROCESS_OPERATION_PROFILE_DELETING_FROM_REPOSITORY,
					profile);
			
			getRepositoryManager().delete(profile);
			return;
		}

		// Labels are joined with ", " and no trailing separator, e.g. three backups give "a, b,
		// c".
		StringBuilder listOfLabels = new StringBuilder();
		Iterator<BackupOperationCycle> it = backupOpCyclesForProfile.iterator();
		while (it.hasNext()) {
			BackupOperationCycle oc = it.next();
			listOfLabels.append(oc.getLabel());
			if (it.hasNext()) {
				listOfLabels.append(", ");
			}
		}
		// The labels are logged as an error before the exception, so the log names each backup
		// that blocks deletion.
		logger.error(MsgKey.PROCESS_OPERATION_PROFILE_LIST_OF_SUCCESSFUL_BACKUPS, profile, listOfLabels);

		String error = logger
				.error(
						MsgKey.PROCESS_OPERATION_CANNOT_DELETE_PROFILE,
						profile,
						backupOpCyclesForProfile.size(),
						"smo");
		throw new OperationException(error);
	}

	@Override
	public String getName() {
		return MessageBundle
				.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_DELETE_OPERATION_NAME);
	}

	@Override
	protected boolean wantsRepository() {
		return true;
	}

	public void assertRunnableOnLocalhost() throws RemoteException {
		assertTargetDbIsOnLocalhost();
	}

	/**
	 * Lets the autowired ProfileDatasetUtils be replaced, for instance when the operation is built
	 * outside Spring.
	 */
	protected void setProfileDatasetUtils(
			ProfileDatasetUtils profileDatasetUtils) {
		this.profileDatasetUtils = profileDatasetUtils;
	}

}
