package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.utilities.MsgKey;

/**
 * RemoveSplitOperation is the operation that is responsible for the removal of
 * a clone split operation cycle from the SMO Repository.
 */
public class RemoveSplitOperation extends NonOpCycleOperation<SnapManagerResult> {
	private static final NALogger logger = NALogger.getLogger(RemoveSplitOperation.class);

	private String targetOperationLabel;
	private OperationId targetOperationId;

	/**
	 * Constructor
	 * 
	 * @param snapManagerSession
	 *            - current user's session
	 */
	public RemoveSplitOperation(SnapManagerSession snapManagerSession, String profileName, String splitLabel,
			OperationId splitOperationId) {
		super(snapManagerSession, profileName);
		targetOperationLabel = splitLabel;
		targetOperationId = splitOperationId;
	}

	/**
	 * Validates the constraints for the RemoveSplitOperation.
	 */
	public void validate() {
		// Together these checks require a label or an id for the split, but not both.
		ValidationUtils.validateLabelOrId(targetOperationLabel, targetOperationId);
		ValidationUtils.validateNotLabelAndId(targetOperationLabel, targetOperationId);
	}

	/**
	 * Executes this action.
	 * 
	 * @return Result of the action.
	 */
	protected SnapManagerResult doExecute() {
		doDeleteCloneSplitOpcycle();
		return constructGoodResult();
	}

	/**
	 * Refuses to remove a split cycle that is still running. Otherwise it severs the cycle's
	 * associations and deletes it while auto-commit is off.
	 */
	private void doDeleteCloneSplitOpcycle() {
		CloneSplitOperationCycle cloneSplitOpCycleToRemove = lookupCloneSplitOperationCycle();

		logger.warn(MsgKey.PROCESS_OPERATION_MANAGE_REMOVING_SPLIT,
				Utils.nullSafeString(cloneSplitOpCycleToRemove.getLabel()), cloneSplitOpCycleToRemove.getId());
		// A running split cannot be removed. The error names the cycle id and stops before the
		// repository is touched.
		if (cloneSplitOpCycleToRemove.getCurrentStatus().isRunning()) {
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_SPLIT_INCOMPLETE,
					cloneSplitOpCycleToRemove.getId(), "smo", "smo"));
		}

		// Severing and deleting run with auto-commit off. The finally block restores the previous
		// setting even if either step throws.
		cloneSplitOpCycleToRemove.getRepository().setAutoCommit(false);
		try {
			cloneSplitOpCycleToRemove.severAssociations();
			getRepositoryManager().delete(cloneSplitOpCycleToRemove);
		} finally {
			cloneSplitOpCycleToRemove.getRepository().restorePreviousAutoCommit();
		}
	}

	private CloneSplitOperationCycle lookupCloneSplitOperationCycle() {
		// Looks the cycle up by whichever of id or label validate() allowed.
		return lookupRequiredOperationCycle(CloneSplitOperationCycle.class, targetOperationId, targetOperationLabel);
	}

	/**
	 * Localized name for this action. This will be the text displayed in the UI.
	 * 
	 * @return the name
	 */
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_REMOVE_CLONE_SPLIT_OPERATION_NAME);
	}

	public void assertRunnableOnLocalhost() {
	}

	/**
	 * True, because the delete goes through getRepositoryManager().
	 */
	protected boolean wantsRepository() {
		return true;
	}
}
