package com.soltevo.dlm.services.vdi.oracle.execution;

import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.SQLPlusResult;

/**
 * Parses the result of a recover operation into the outcome and an error
 * message.
 */
public class RecoverResult extends SQLPlusResult {

	private static final String MEDIA_RECOVERY_CANCELLED = "Media recovery cancelled.";

	private static final String MEDIA_RECOVERY_COMPLETE = "Media recovery complete.";

	private RecoverCommand recoverCommand;

	/**
	 * Kept so callers can inspect the Oracle error even when the recovery counts as finished.
	 */
	private OracleExecutionException rootOracleException;

	private MediaRecoveryResult mediaRecoveryResult;

	public RecoverResult(RecoverCommand recoverCommand) {
		super();
		this.recoverCommand = recoverCommand;
	}

	@Override
	protected void postProcess() {
		// When the base parse raises no error, this returns at once and mediaRecoveryResult stays
		// null.
		try {
			super.postProcess();
			return;
		} catch (OracleExecutionException e) {
			rootOracleException = e;
		}

		for (String resultString : getAllOutput()) {
			/*
			 * Note: Media recovery complete. indicates success. 
			 * 
			 * Media recovery cancelled. indicates successful recovery for NOLOGS.
			 * 
			 * Otherwise another error occurred which is stored in the
			 * rootOracleException.
			 */

			if (resultString.matches(MEDIA_RECOVERY_COMPLETE)) {
				mediaRecoveryResult = MediaRecoveryResult.COMPLETE;
				return;
			}

			// A cancelled recovery counts as success only in no-logs mode. In any other mode the
			// scan continues.
			if (resultString.matches(MEDIA_RECOVERY_CANCELLED)
					&& recoverCommand.getRecoveryTarget().getRecoveryMode()
							.isNoLogs()) {
				mediaRecoveryResult = MediaRecoveryResult.CANCELLED;
				return;
			}

		}
		// Neither line was found. This throw can instead raise the root exception if the change
		// and thread cannot be parsed.
		throw new RecoverOracleExecutionException(rootOracleException);

	}

	public enum MediaRecoveryResult {
		CANCELLED, COMPLETE
	}

	public MediaRecoveryResult getMediaRecoveryResult() {
		return mediaRecoveryResult;
	}

	public OracleExecutionException getRootOracleException() {
		return rootOracleException;
	}

}
