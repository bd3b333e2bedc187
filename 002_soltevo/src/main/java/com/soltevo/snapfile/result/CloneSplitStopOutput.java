/*
 * Holds the outcome of stopping a clone-split job: an error flag, an overall stop status, a set of
 * error messages and the per-resource stop results. It is a plain bean.
 */
package com.soltevo.snapfile.result;

import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStopResult;
import java.util.Set;

/**
 * The outcome of stopping a clone-split job.
 */
public class CloneSplitStopOutput {

	private boolean error;
	private boolean overallStopStatus;
	/**
	 * The setter stores this reference and the getter returns it, with no copy. Changes made
	 * through either reference therefore show in the other, and the field is null until set.
	 */
	private Set<String> errorMessages;
	private ArrayOfSplitStopResult arrayOfSplitStopResult;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public boolean isOverallStopStatus() {
		return overallStopStatus;
	}

	public void setOverallStopStatus(boolean overallStopStatus) {
		this.overallStopStatus = overallStopStatus;
	}

	public Set<String> getErrorMessages() {
		return errorMessages;
	}

	public void setErrorMessages(Set<String> errorMessages) {
		this.errorMessages = errorMessages;
	}

	public ArrayOfSplitStopResult getArrayOfSplitStopResult() {
		return arrayOfSplitStopResult;
	}

	public void setArrayOfSplitStopResult(ArrayOfSplitStopResult arrayOfSplitStopResult) {
		this.arrayOfSplitStopResult = arrayOfSplitStopResult;
	}
}
