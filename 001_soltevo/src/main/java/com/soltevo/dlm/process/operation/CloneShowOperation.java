/*
 * Builds the description of one clone, found by id or label. It starts from the basic fields
 * produced by CloneListOperation.createBasicCloneInfo. It then adds details of the backup the
 * clone was made from: id, label, comment, database name and SID from the target credential, host
 * and dates. Connection details are added only when the clone cycle succeeded.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Used to describe an existing clone.
 */
public class CloneShowOperation extends ShowOperation<CloneInfo>
{
	@Autowired
	private SnapFileArtifactInspector snapFileArtifactInspector;

	public CloneShowOperation(final SnapManagerSession snapManagerSession, final String profileName,
			final String cloneLabel, final OperationId cloneId)
	{
		super(snapManagerSession, profileName, cloneLabel, cloneId);
	}

	@Override
	protected CloneInfo doExecute()
	{
		final CloneOperationCycle cloneOperationCycle = lookupRequiredOperationCycle(CloneOperationCycle.class,
				id, label);

		CloneInfo cloneInfo = CloneListOperation.createBasicCloneInfo(getOperationId(), cloneOperationCycle);
		// Every backup field below is read from the backup associated with the clone cycle.
		final BackupOperationCycle backupOperationCycle = cloneOperationCycle.getAssociatedBackup();

		cloneInfo.setBackupId(backupOperationCycle.getId());
		cloneInfo.setBackupLabel(backupOperationCycle.getLabel());
		cloneInfo.setBackupComment(backupOperationCycle.getComments());
		// The database name and SID are taken from the target database credential of the backup,
		// not from the clone.
		cloneInfo.setBackupDatabaseName(backupOperationCycle.getDatabaseInstanceContainer().getTargetDatabaseCredential().getDatabaseName());
		cloneInfo.setBackupDatabaseSid(backupOperationCycle.getDatabaseInstanceContainer().getTargetDatabaseCredential().getSid());
		cloneInfo.setBackupHostName(backupOperationCycle.getHostRunUpon());
		cloneInfo.setBackupStartDate(Utils.calendarFromDate(backupOperationCycle.getStartDate()));
		cloneInfo.setBackupEndDate(Utils.calendarFromDate(backupOperationCycle.getEndDate()));

		// Only a successful clone is inspected; the cycle's connection artifact is wrapped in a
		// ConnectionArtifact first. For any other status, connectionInfo stays unset.
		if (cloneOperationCycle.getCurrentStatus().isSuccess()) {
			cloneInfo.setConnectionInfo(snapFileArtifactInspector
					.inspectConnection(new ConnectionArtifact(cloneOperationCycle.getConnection().getArtifact())));
		}

		return cloneInfo;
	}

	@Override
	public String getName()
	{
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_SHOW_OPERATION_NAME);
	}
}
