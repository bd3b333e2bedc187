/*
 * Records what starting a clone split returned: an error flag, whether the split started, the job
 * id and the per-resource start results. All are plain bean fields with no logic.
 */
package com.soltevo.snapfile.result;

import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStartResult;

/**
 * The outcome of starting a clone split; the job id is set when the split started.
 */
public class CloneSplitStartOutput {

	private boolean error;
	private boolean splitStarted;
	/**
	 * Null until set, and no setter ties it to splitStarted, so neither value implies the other.
	 */
	private String jobId;
	private ArrayOfSplitStartResult arrayOfSplitStartResult;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public boolean isSplitStarted() {
		return splitStarted;
	}

	public void setSplitStarted(boolean splitStarted) {
		this.splitStarted = splitStarted;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public ArrayOfSplitStartResult getArrayOfSplitStartResult() {
		return arrayOfSplitStartResult;
	}

	public void setArrayOfSplitStartResult(ArrayOfSplitStartResult arrayOfSplitStartResult) {
		this.arrayOfSplitStartResult = arrayOfSplitStartResult;
	}
}
