/*
 * Removes one clone's operation cycle from the repository after cutting its link to the backup it
 * was cloned from. validate runs the ManageOperation checks and then the id/label check. doExecute
 * delegates to doDetachClone. A clone whose status is still running is refused with an error.
 * Otherwise the unlinking and the delete run with autocommit switched off, and the previous
 * autocommit setting is restored in a finally block.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

/**
 * Used to detach clones from their parent backup.
 */
public class CloneDetachOperation extends ManageOperation<SnapManagerResult>
{
	private static final NALogger logger = NALogger.getLogger(CloneDetachOperation.class);

	public CloneDetachOperation(final SnapManagerSession snapManagerSession, final String profileName,
			final String cloneLabel, final OperationId cloneId)
	{
		super(snapManagerSession, profileName, cloneLabel, cloneId, true);
	}

	@Override
	public void validate()
	{
		super.validate();
		// validate clone id / label
		validateLabelOrId();
	}

	@Override
	protected SnapManagerResult doExecute()
	{
		doDetachClone();
		return constructGoodResult();
	}

	/**
	 * find the cycle of the specified clone operation, and unset that clone's relationship to the backup it was
	 * cloned from.
	 */
	private void doDetachClone()
	{
		final CloneOperationCycle cloneOpCycleToRemove = lookupCloneOperationCycle();

		// The warning is logged before the running check, so refused attempts are logged as well;
		// a null label is logged through nullSafeString.
		logger.warn(MsgKey.PROCESS_OPERATION_MANAGE_DETACHING_CLONE,
				new Object[]{Utils.nullSafeString(cloneOpCycleToRemove.getLabel()), cloneOpCycleToRemove.getId()});

		if (cloneOpCycleToRemove.getCurrentStatus().isRunning())
		{
			// A clone that is still running aborts the operation before the repository is changed.
			throw new OperationException(logger.error(
					MsgKey.PROCESS_OPERATION_MANAGE_CLONE_INCOMPLETE,
					new Object[]{cloneOpCycleToRemove.getId(),
					"smo", "smo"}));
		}
		else
		{
			// Autocommit is switched off around the changes below; the finally block puts the
			// earlier setting back whether or not the delete throws.
			cloneOpCycleToRemove.getRepository().setAutoCommit(false);
			try
			{
				cloneOpCycleToRemove.severAssociations();

				// ok, the cycle's no longer attached. Now set itself as dead and update in DB.
				cloneOpCycleToRemove.setClonedFrom(null);
				// The cycle is unlinked from its backup and flagged as being deleted before it is
				// handed to the repository manager for deletion.
				cloneOpCycleToRemove.setBeingDeleted(true);

				getRepositoryManager().delete(cloneOpCycleToRemove);

			}
			finally
			{
				cloneOpCycleToRemove.getRepository().restorePreviousAutoCommit();
			}
		}
	}

	private CloneOperationCycle lookupCloneOperationCycle()
	{
		// The target id and label are the clone id and label that the constructor passed up to
		// ManageOperation.
		return lookupRequiredOperationCycle(CloneOperationCycle.class, targetOperationId, targetOperationLabel);
	}

	@Override
	public ManageOperationType getManageOperationType()
	{
		return ManageOperationType.DETACH_CLONE;
	}

	@Override
	public String getName()
	{
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_DETACH_OPERATION_NAME);
	}

	@Override
	public void assertRunnableOnLocalhost() throws RemoteException
	{
		// Ok running on localhost.
	}
}
