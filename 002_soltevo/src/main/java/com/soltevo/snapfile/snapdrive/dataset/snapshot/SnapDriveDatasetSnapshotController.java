package com.soltevo.snapfile.snapdrive.dataset.snapshot;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupLocationInfo;
import com.soltevo.snapdrive.dataset.v_1.BackupLocationInfo;
import com.soltevo.snapdrive.dataset.v_1.RetentionType;
import com.soltevo.snapdrive.dataset.v_1.WhatToDelete;
import com.soltevo.snapdrive.dataset.v_1_1.SDDatasetV11;
import com.soltevo.snapfile.api.BackupLocation;
import com.soltevo.snapfile.api.DeleteScope;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.Holder;

/**
 * Backup versions of protected datasets: where their copies are, their retention, deletion.
 */
public class SnapDriveDatasetSnapshotController {

	private static final NALogger logger = NALogger.getLogger(SnapDriveDatasetSnapshotController.class);

	@LazilyAutowired
	private SDDatasetV11 datasetClient;

	void setDatasetClient(SDDatasetV11 datasetClient) {
		this.datasetClient = datasetClient;
	}

	/**
	 * Deletes one copy (by id) or the copies a scope names. With neither, every copy is deleted.
	 */
	public void deleteBackup(String datasetName, Integer backupVersion, Integer backupCopyId, DeleteScope deleteScope) {
		WhatToDelete whatToDelete = backupCopyId != null ? null
				: WhatToDelete.valueOf((deleteScope == null ? DeleteScope.ALL : deleteScope).name());
		logger.info(MsgKey.DATASET_DELETE, datasetName + ":" + backupVersion);
		SnapDriveMessageException.check(datasetClient.sdDatasetBackupDelete(datasetName, backupVersion, backupCopyId, whatToDelete));
	}

	public List<BackupLocation> getBackupLocations(String datasetName, Integer backupVersion) {
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<ArrayOfBackupLocationInfo> locations = new Holder<ArrayOfBackupLocationInfo>();
		datasetClient.sdDatasetBackupLocationGet(datasetName, backupVersion, null, message, locations);
		SnapDriveMessageException.check(message.value);
		List<BackupLocation> result = new ArrayList<BackupLocation>();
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
}
