/*
 * Carries the final outcome of a clone-split job as a plain bean: an error flag, an overall result
 * and the per-job results.
 */
package com.soltevo.snapfile.result;

import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitJobResult;

/**
 * The final result of a clone-split job.
 */
public class CloneSplitFinalOutput {

	private boolean error;
	/**
	 * A Boolean object, unlike the primitive error flag, so it is null when no overall result was
	 * set.
	 */
	private Boolean overallResult;
	private ArrayOfSplitJobResult arrayOfSplitJobResult;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public Boolean getOverallResult() {
		return overallResult;
	}

	public void setOverallResult(Boolean overallResult) {
		this.overallResult = overallResult;
	}

	public ArrayOfSplitJobResult getArrayOfSplitJobResult() {
		return arrayOfSplitJobResult;
	}

	public void setArrayOfSplitJobResult(ArrayOfSplitJobResult arrayOfSplitJobResult) {
		this.arrayOfSplitJobResult = arrayOfSplitJobResult;
	}
}
