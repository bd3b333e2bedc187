package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.CloneSplitStopResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFile;

import java.util.ArrayList;

/**
 * Stops a running clone split through the host session and marks its operation cycle as failed.
 */
public class StopCloneSplitOperation extends NonOpCycleOperation<CloneSplitStopResult>  {

	private static final NALogger logger = NALogger.getLogger(StopCloneSplitOperation.class);

	private String splitLabel;
	private OperationId splitId;
	@LazilyAutowired
	SnapFile snapFile;
	private String jobId;
	private String newProfileName;

	public StopCloneSplitOperation(SnapManagerSession snapManagerSession, String profileName,
			String splitLabel, OperationId splitId, String jobId, String newProfileName)  {
		super(snapManagerSession, profileName);
		this.splitLabel = splitLabel;
		this.splitId = splitId;
		this.jobId = jobId;
		this.newProfileName = newProfileName;
	}

	/**
	 * Validates that exactly one of the id or label is passed in
	 */
	@Override
	public void validate() {
		// Together, these two checks require exactly one of label and id.
		ValidationUtils.validateLabelOrId(MsgKey.PROCESS_COMMON_ID_OR_LABEL, splitLabel, splitId);

		ValidationUtils.validateNotLabelAndId(MsgKey.PROCESS_COMMON_ID_AND_LABEL, splitLabel, splitId);
	}

	/**
	 * Performs the actual stop split operation by looking into the repo for details on the a running clone split
	 * operation. It would then  call SnapFile to stop the operation and update the repo to reflect the same.
	 *
	 * @return a non-repository cloneSplit stop result
	 */
	@Override
	protected CloneSplitStopResult doExecute()   {

		CloneSplitOperationCycle cloneSplitOpCycle = lookupCloneSplitOperationCycle();

		// Load the split operation from database
		cloneSplitOpCycle = lookupCloneSplitOperationCycle();

		logger.warn(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_STOP_SPLIT, Utils.nullSafeString(cloneSplitOpCycle.getLabel()),
				cloneSplitOpCycle.getId());

		// The id and label are replaced with the repository values, so both are set from here on
		// even if only one was supplied.
		splitId = new OperationId(cloneSplitOpCycle.getId());
		splitLabel = cloneSplitOpCycle.getLabel();

		logger.internal(cloneSplitOpCycle.getCurrentStatus().isRunning()?"Split operation in progress.":"Split operation not in progress.");
		logger.internal("Job ID is: " + jobId);


		// Call SnapFile/stop with the job id
		com.soltevo.snapfile.result.CloneSplitStopResult stopOperationResult = getSessionManager().openHostSession(
				getProfile()).performStopCloneSplit(jobId);

		// A missing result and a result with no output are both treated as failures. Only an
		// output whose isError() is false counts as stopped.
		if (stopOperationResult== null ) {
			String error = logger.error(MsgKey.PROCESS_OPERATION_UNABLE_TO_GET_RESULT_FROM_SNAPFILE);
			throw new OperationException(error);
		}

		if ( null == stopOperationResult.getCloneSplitStopOutput()) {
			throw new OperationException(MessageBundle.localizeMessage(
					MsgKey.PROCESS_OPERATION_CLONE_SPLIT_STOP_OPERATION_FAILED, cloneSplitOpCycle.getId()) );
		}

		if (!stopOperationResult.getCloneSplitStopOutput().isError()) {
			// Update the operation cycle to failed
			cloneSplitOpCycle.setStatus(OperationCycleStatus.FAILED);

			logger.info(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_OPERATION_STOPPED, cloneSplitOpCycle.getLabel());

			logger.internal("Stopping status poller using id " + splitId.getRawId());
		}  else {
			throw new OperationException(MessageBundle.localizeMessage(
					MsgKey.PROCESS_OPERATION_CLONE_SPLIT_STOP_OPERATION_FAILED, cloneSplitOpCycle.getLabel()) );
		}

		// The else branch above always throws, so the success flag here is always true.
		return new CloneSplitStopResult(0, null, new ArrayList<>(), getOperationId(), newProfileName,
					!stopOperationResult.getCloneSplitStopOutput().isError());
	}

	/**
	 * Loads the required operation cycle
	 * @return details of a clone split operation cycle
	 */
	private CloneSplitOperationCycle lookupCloneSplitOperationCycle() {
		return lookupRequiredOperationCycle(CloneSplitOperationCycle.class, splitId, splitLabel);
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_STOP_CLONE_SPLIT_OPERATION_NAME);
	}

	public void assertRunnableOnLocalhost() {
		// No implementation
	}

	@Override
	protected boolean wantsRepository() {
		return true;
	}



}
