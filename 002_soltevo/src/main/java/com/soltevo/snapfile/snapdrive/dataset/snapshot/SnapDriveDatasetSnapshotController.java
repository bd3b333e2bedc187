/*
 * Operates on single backup versions of a named dataset through the versioned dataset client:
 * deleting copies, listing and checking their locations, changing retention, and restoring
 * snapshots. After each client call, SnapDriveMessageException.check examines the reply message
 * before any holder is read. A restore starts an asynchronous job and passes the job id to a
 * SnapDrivePoller built from the application configuration bundle, with this controller as the
 * SnapDrivePollee. getJobStatus and getJobResult are the job queries this class provides.
 * checkSecondaryCopy builds its answer on getBackupLocations.
 */
package com.soltevo.snapfile.snapdrive.dataset.snapshot;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupLocationInfo;
import com.soltevo.snapdrive.dataset.v_1.BackupLocationInfo;
import com.soltevo.snapdrive.dataset.v_1.RetentionType;
import com.soltevo.snapdrive.dataset.v_1.WhatToDelete;
import com.soltevo.snapdrive.dataset.v_1_1.SDDatasetV11;
import com.soltevo.snapfile.api.BackupLocation;
import com.soltevo.snapfile.api.DeleteScope;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;
import com.soltevo.snapfile.snapdrive.SnapDrivePollee;
import com.soltevo.snapfile.snapdrive.SnapDrivePoller;
import com.soltevo.snapfile.snapdrive.SnapshotTranslator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.ws.Holder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Backup versions of protected datasets: where their copies are, their retention, deletion.
 */
public class SnapDriveDatasetSnapshotController implements SnapDrivePollee {

	private static final NALogger logger = NALogger.getLogger(SnapDriveDatasetSnapshotController.class);

	/**
	 * Must be set before any call, either by the lazy-injection annotation or by setDatasetClient.
	 */
	@LazilyAutowired
	private SDDatasetV11 datasetClient;

	/**
	 * The bundle named applicationConfigBundle; its only use here is to construct the poller in
	 * restoreBackup.
	 */
	@Autowired
	@Qualifier("applicationConfigBundle")
	private ConfigBundle configBundle;

	void setDatasetClient(SDDatasetV11 datasetClient) {
		this.datasetClient = datasetClient;
	}

	/**
	 * Deletes one copy (by id) or the copies a scope names. With neither, every copy is deleted.
	 */
	public void deleteBackup(String datasetName, Integer backupVersion, Integer backupCopyId, DeleteScope deleteScope) {
		// A copy id takes precedence: when one is given, no WhatToDelete is sent even if a scope
		// is passed. Otherwise the scope is mapped by constant name, with null meaning ALL. A
		// DeleteScope name that has no WhatToDelete counterpart makes valueOf throw
		// IllegalArgumentException. Example: version 3 with a null id and a null scope sends
		// WhatToDelete.ALL.
		WhatToDelete whatToDelete = backupCopyId != null ? null
				: WhatToDelete.valueOf((deleteScope == null ? DeleteScope.ALL : deleteScope).name());
		// The log entry joins the dataset name and the version with a colon, as in "ds1:3".
		logger.info(MsgKey.DATASET_DELETE, datasetName + ":" + backupVersion);
		SnapDriveMessageException.check(datasetClient.sdDatasetBackupDelete(datasetName, backupVersion, backupCopyId, whatToDelete));
	}

	public List<BackupLocation> getBackupLocations(String datasetName, Integer backupVersion) {
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<ArrayOfBackupLocationInfo> locations = new Holder<ArrayOfBackupLocationInfo>();
		datasetClient.sdDatasetBackupLocationGet(datasetName, backupVersion, null, message, locations);
		SnapDriveMessageException.check(message.value);
		List<BackupLocation> result = new ArrayList<BackupLocation>();
		// A reply without locations yields an empty list. Otherwise each entry keeps its copy id,
		// node name and primary flag, in reply order.
		if (locations.value != null) {
			for (BackupLocationInfo info : locations.value.getBackupLocationInfo()) {
				result.add(new BackupLocation(info.getBackupId(), info.getNodeName(), info.isIsPrimary()));
			}
		}
		return result;
	}

	/** Changes the retention class of every copy of the backup version. */
	public void setBackupRetentionClass(String datasetName, Integer backupVersion, RetentionType retentionType) {
		logger.info(MsgKey.DATASET_BACKUP_RETENTION_CLASS, datasetName, backupVersion, retentionType);
		SnapDriveMessageException.check(datasetClient.sdDatasetBackupRetentionChange(datasetName, backupVersion, null, null,
				retentionType));
	}

	/**
	 * Throws SnapDriveException when the backup version has no copy on secondary storage (or not
	 * the one with the given id).
	 */
	public void checkSecondaryCopy(String datasetName, Integer backupVersion, Integer backupCopyId) {
		// A null dataset name skips the lookup and goes straight to the exception below.
		if (datasetName != null) {
			for (BackupLocation location : getBackupLocations(datasetName, backupVersion)) {
				// A location qualifies only if it is not primary. With a null id any secondary
				// copy passes; otherwise the ids must be equal, so id 7 accepts only a secondary
				// location whose copy id is 7.
				if (!location.isPrimary() && (backupCopyId == null || backupCopyId.equals(location.getBackupCopyId()))) {
					return;
				}
			}
		}
		// Reached when no location qualified, which includes a version that has only a primary
		// copy.
		throw new SnapDriveException(MessageBundle.localizeMessage(MsgKey.CONNECTION_NO_SECONDARY_COPIES));
	}

	/** Restores the snapshots from the copy (by id) of the backup version and waits for the job. */
	public void restoreBackup(String datasetName, Integer backupVersion, Integer backupCopyId, Set<Snapshot> primarySnapshots) {
		logger.info(MsgKey.DATASET_RESTORE_BEGIN, datasetName);
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<String> jobId = new Holder<String>();
		// SnapshotTranslator converts the snapshot set to locators, and the reply holder receives
		// the id of the started restore job.
		datasetClient.sdDatasetRestore(datasetName, backupVersion, backupCopyId,
				SnapshotTranslator.translateSnapshotsToSnapshotLocators(primarySnapshots), null, message, jobId);
		SnapDriveMessageException.check(message.value);
		logger.info(MsgKey.DATASET_RESTORE_JOB, jobId.value);
		// The end entry is logged only after poll returns, so a poll that throws leaves no end
		// entry.
		new SnapDrivePoller<JobResult>(configBundle).poll(this, jobId.value);
		logger.info(MsgKey.DATASET_RESTORE_END, datasetName);
	}

	/**
	 * Returns the holder contents once the reply has been checked; the result can be null if the
	 * reply fills nothing.
	 */
	public JobStatus getJobStatus(String jobId) {
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<JobStatus> status = new Holder<JobStatus>();
		datasetClient.sdDatasetJobStatus(jobId, message, status);
		SnapDriveMessageException.check(message.value);
		return status.value;
	}

	/**
	 * Same pattern as getJobStatus, but reads the job's result holder instead of its status.
	 */
	public JobResult getJobResult(String jobId) {
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<JobResult> result = new Holder<JobResult>();
		datasetClient.sdDatasetJobResult(jobId, message, result);
		SnapDriveMessageException.check(message.value);
		return result.value;
	}
}
