/*
 * Changes the retention class and/or the comment of one existing backup, found by id or label.
 * validate checks the id and label pair through two ValidationUtils calls, and checks the comment
 * only when one is given. doExecute refuses a backup whose cycle has FAILED status and then
 * applies each change that is not null, so a null argument leaves that attribute as it was.
 * wantsRepository and updatesProfile both return true.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

import org.springframework.beans.factory.annotation.Autowired;

public class BackupUpdateOperation extends NonOpCycleOperation<SnapManagerResult>
{
	private static final NALogger logger = NALogger.getLogger(BackupUpdateOperation.class);

	/**
	 * The four request fields are set once by the constructor, and validate and doExecute only
	 * read them.
	 */
	private OperationId backupId;
	private String backupLabel;
	private String comment;
	private RetentionClass retentionClass;

	@Autowired
	private BackupDatasetUtils backupDatasetUtils;

	public BackupUpdateOperation(final SnapManagerSession snapManagerSession, final String profileName,
			final String backupLabel,
			final OperationId backupId, final RetentionClass retentionClass, final String comment)
	{
		super(snapManagerSession, profileName);
		this.backupId = backupId;
		this.backupLabel = backupLabel;
		this.retentionClass = retentionClass;
		this.comment = comment;
	}

	/**
	 * No host check is performed; the operation may run on localhost.
	 */
	public void assertRunnableOnLocalhost() throws RemoteException
	{
		// Ok running on localhost.
	}

	@Override
	protected SnapManagerResult doExecute()
	{
		final BackupOperationCycle backupOpCycle = lookupRequiredOperationCycle(BackupOperationCycle.class,
				backupId, backupLabel);

		// A failed backup is refused before anything is touched; logger.error returns the
		// localized message, which becomes the exception text.
		if (OperationCycleStatus.FAILED.equals(backupOpCycle.getCurrentStatus()))
		{
			String errorMessage = logger
					.error(MsgKey.PROCESS_OPERATION_CANNOT_UPDATE_FAILED_BACKUP);
			throw new OperationException(errorMessage);
		}

		if (retentionClass != null)
		{
			// The backup is refreshed in the repository first. Its retention metadata is then
			// regenerated for the new class, and only after that is the class recorded on the
			// cycle itself.
			backupDatasetUtils.refreshBackupInRepository(backupOpCycle);

			// Generate the metadata values to give the new retention class.
			backupDatasetUtils.setRetentionClass(backupOpCycle, retentionClass);
			// Record the new retention class in the backup cycle.
			backupOpCycle.setRetentionClassEnum(retentionClass);
		}

		// Only null means "keep". An empty string is not null, so it is stored and replaces the
		// existing comment, even though validate skips checking it.
		if (comment != null)
		{
			backupOpCycle.setComments(comment);
		}

		return constructGoodResult();
	}

	@Override
	public String getName()
	{
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_UPDATE_OPERATION_NAME);
	}

	@Override
	public void validate()
	{
		ValidationUtils.validateLabelOrId(MsgKey.PROCESS_COMMON_ID_OR_LABEL, backupLabel, backupId);
		ValidationUtils.validateNotLabelAndId(MsgKey.PROCESS_COMMON_ID_AND_LABEL, backupLabel, backupId);

		// Only a non-empty comment goes through verifyField; a null or empty comment passes
		// validation unchecked.
		if (!Utils.isEmpty(comment))
		{// user specified a comment - validate it
			ValidationUtils.verifyField("backup.attribute", comment, GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL,
					"backupComment", false);
		}
	}

	@Override
	protected boolean wantsRepository()
	{
		return true;
	}

	@Override
	protected boolean updatesProfile()
	{
		return true;
	}
}
