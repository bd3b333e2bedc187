/*
 * Builds the detailed description of one backup, found in the repository by the id or label given
 * to the constructor. doExecute starts from the basic fields that BackupListOperation also fills
 * in. It then adds the backup's own attributes, a nested view of its database (tablespaces with
 * their datafiles, control files and archived logs), its snapshot group, connection and
 * connect-mapping details, and one entry for each clone and each verify cycle linked to it. The
 * three injected helpers are used only inside doExecute. getName supplies the localized operation
 * name.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.DatabaseInfo;
import com.soltevo.dlm.api.soap.DatafileInfo;
import com.soltevo.dlm.api.soap.FileInfo;
import com.soltevo.dlm.api.soap.TablespaceInfo;
import com.soltevo.dlm.api.soap.VerifyInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Used to describe an existing backup.
 */
public class BackupShowOperation extends ShowOperation<BackupInfo>
{
	/**
	 * Inspector handed to the inherited helpers that read the snapshot group and connection
	 * details of the backup cycle.
	 */
	@Autowired
	private SnapFileArtifactInspector snapFileArtifactInspector;
	@Autowired
	private BackupDatasetUtils backupDatasetUtils;
	/**
	 * Serializer handed to the inherited helper that produces the connect mappings of the backup.
	 */
	@Autowired
	private ConnectMappingsSerializer connectMappingsSerializer;

	public BackupShowOperation(final SnapManagerSession snapManagerSession, final String profileName,
			final String backupLabel, final OperationId backupId)
	{
		super(snapManagerSession, profileName, backupLabel, backupId);
	}

	@Override
	protected BackupInfo doExecute()
	{
		// Resolves the backup cycle from the id or label kept by ShowOperation; every value below
		// is read from this cycle or from objects linked to it.
		final BackupOperationCycle backupOperationCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, id,
				label);
		// Starts from the same basic fields the list operation produces, so listing and showing
		// agree on them; the setters below add the details shown only for a single backup.
		BackupInfo backupInfo = BackupListOperation.createBasicBackupInfo(backupDatasetUtils, getOperationId(),
				backupOperationCycle, true);

		backupInfo.setEndDate(Utils.calendarFromDate(backupOperationCycle.getEndDate()));
		backupInfo.setRmanTag(backupOperationCycle.getRmanTag());
		// The verify status enum is sent as its string form, not as the enum itself.
		backupInfo.setVerifyStatus(backupOperationCycle.getVerifyStatus().toString());
		backupInfo.setMounted(backupOperationCycle.isMounted());
		backupInfo.setBackupLocationInfos(BackupListOperation.createBackupLocationsInfos(backupDatasetUtils,
				backupOperationCycle));

		final DatabaseInstanceContainer database = backupOperationCycle.getDatabaseInstanceContainer();
		// A backup may have no database container; the database section is then skipped and
		// databaseInfo stays unset on the result.
		if (database != null)
		{
			DatabaseInfo databaseInfo = new DatabaseInfo();
			// Attached before it is filled; because the same object is referenced, the setters
			// that follow still show up in backupInfo.
			backupInfo.setDatabaseInfo(databaseInfo);
			databaseInfo.setName(database.getName());
			databaseInfo.setCheckpointScn(database.getCheckpointScn());
			databaseInfo.setEndBackupScn(database.getEndBackupScn());

			List<TablespaceInfo> tablespaceInfos = new ArrayList<>();
			for (TablespaceContainer tablespace : database.getTablespaces())
			{
				TablespaceInfo tablespaceInfo = new TablespaceInfo();
				// Added to the list first and filled afterwards; the list holds the same
				// reference, so the later setters still apply.
				tablespaceInfos.add(tablespaceInfo);
				tablespaceInfo.setName(tablespace.getName());

				List<DatafileInfo> datafileInfos = new ArrayList<>();
				for (DataFileContainer dataFileContainer : tablespace.getDataFiles())
				{
					DatafileInfo datafileInfo = new DatafileInfo();
					datafileInfos.add(datafileInfo);
					datafileInfo.setName(dataFileContainer.getName());
					// A missing datafile status becomes an empty string rather than null, so
					// clients always receive a string here.
					datafileInfo.setStatus(dataFileContainer.getStatus() == null ? "" : dataFileContainer.getStatus()
							.toString());
				}
				tablespaceInfo.setDatafiles(datafileInfos);
			}
			databaseInfo.setTablespaces(tablespaceInfos);

			// Control files and archived logs both come from filesSet, selected by container type,
			// and are converted by the same shared helper.
			List<FileInfo> controlFiles = createFileInfosFromFileContainers(database.filesSet(FileContainerType.CONTROL));
			databaseInfo.setControlFiles(controlFiles);

			List<FileInfo> archiveLogs = createFileInfosFromFileContainers(database
					.filesSet(FileContainerType.ARCHIVED_LOG));
			databaseInfo.setArchiveLogs(archiveLogs);
		}

		backupInfo.setHostRunUpon(backupOperationCycle.getHostRunUpon());

		// The snapshot group, connection and connect-mapping details come from inherited helpers,
		// which receive the injected inspector and serializer.
		backupInfo.setSnapPointGroupInfo(getSnapPointGroupInfo(backupOperationCycle, snapFileArtifactInspector));
		backupInfo.setConnectionInfo(getConnectionInfo(backupOperationCycle, snapFileArtifactInspector));
		backupInfo.setConnectMappings(getConnectionMappings(backupOperationCycle, connectMappingsSerializer));

		List<CloneInfo> cloneInfos = new ArrayList<>();
		// One CloneInfo is created for each cycle in getClonedBy; a backup with no clones gets an
		// empty list, not null.
		for (CloneOperationCycle cloneOperationCycle : backupOperationCycle.getClonedBy())
		{
			CloneInfo cloneInfo = new CloneInfo();
			cloneInfos.add(cloneInfo);
			// Here operationId holds the clone cycle's own id.
			// CloneListOperation.createBasicCloneInfo does it differently: it puts the request's
			// id in operationId and the clone's id in cloneId.
			cloneInfo.setOperationId(new OperationId(cloneOperationCycle.getId()));
			cloneInfo.setOperationStatus(cloneOperationCycle.getOperationStatus());
			cloneInfo.setSid(cloneOperationCycle.getNewSID());
			cloneInfo.setLabel(cloneOperationCycle.getLabel());
			cloneInfo.setHost(cloneOperationCycle.getHostRunUpon());
			cloneInfo.setStartDate(Utils.calendarFromDate(cloneOperationCycle.getStartDate()));
			cloneInfo.setEndDate(Utils.calendarFromDate(cloneOperationCycle.getEndDate()));
		}
		backupInfo.setCloneInfos(cloneInfos);

		List<VerifyInfo> verifyInfos = new ArrayList<>();
		// Each verify cycle run against this backup gets one entry, including its verify result as
		// a string and its captured output.
		for (VerifyOperationCycle verifyOperationCycle : backupOperationCycle.getVerifiedBy())
		{
			VerifyInfo verifyInfo = new VerifyInfo();
			verifyInfos.add(verifyInfo);
			verifyInfo.setOperationId(new OperationId(verifyOperationCycle.getId()));
			verifyInfo.setOperationStatus(verifyOperationCycle.getOperationStatus());
			verifyInfo.setStartDate(Utils.calendarFromDate(verifyOperationCycle.getStartDate()));
			verifyInfo.setEndDate(Utils.calendarFromDate(verifyOperationCycle.getEndDate()));
			verifyInfo.setVerifyStatus(verifyOperationCycle.getVerifyResult().toString());
			verifyInfo.setVerifyOutput(verifyOperationCycle.getVerifyOutput());
		}
		backupInfo.setVerifyInfos(verifyInfos);
		return backupInfo;
	}

	@Override
	public String getName()
	{
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_SHOW_OPERATION_NAME);
	}
}
