/*
 * Describes a clone-split job's progress as a bean: an error flag, a numeric status, a job state
 * and the per-resource status results. Nothing is computed here, so the bean holds whatever values
 * are set.
 */
package com.soltevo.snapfile.result;

import com.soltevo.common.flow.OperationState;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStatusResult;

/**
 * Progress of a clone-split job: percent complete and the job state derived from it.
 */
public class CloneSplitStatusOutput {

	private boolean error;
	/**
	 * Boxed, so it is null when no status was set.
	 */
	private Integer status;
	/**
	 * Set on its own through its setter, because this class does not derive it from status.
	 */
	private OperationState jobStatus;
	private ArrayOfSplitStatusResult arrayOfSplitStatusResult;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public OperationState getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(OperationState jobStatus) {
		this.jobStatus = jobStatus;
	}

	public ArrayOfSplitStatusResult getArrayOfSplitStatusResult() {
		return arrayOfSplitStatusResult;
	}

	public void setArrayOfSplitStatusResult(ArrayOfSplitStatusResult arrayOfSplitStatusResult) {
		this.arrayOfSplitStatusResult = arrayOfSplitStatusResult;
	}
}
