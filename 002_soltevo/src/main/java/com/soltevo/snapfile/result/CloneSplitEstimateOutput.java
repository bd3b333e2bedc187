/*
 * Holds what a clone-split space estimate returned. It has a failure flag, a flag for whether the
 * split can go ahead, the per-resource estimates and one consolidated estimate. The bean has no
 * logic, so whoever fills it decides how these values relate.
 */
package com.soltevo.snapfile.result;

import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitEstimateResult;
import com.soltevo.snapdrive.clonesplit.v_1.SplitEstimateResult;

/**
 * What a clone-split space estimate found: per resource and consolidated, and whether the split fits.
 */
public class CloneSplitEstimateOutput {

	private boolean error;
	/**
	 * A primitive, so it reads false until set, and no setter ties it to the estimate fields.
	 */
	private boolean canPerformCloneSplit;
	private ArrayOfSplitEstimateResult arrayOfSplitEstimateResult;
	/**
	 * A single estimate kept apart from the per-resource array, and null until set.
	 */
	private SplitEstimateResult consolidatedSplitEstimateResult;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public boolean isCanPerformCloneSplit() {
		return canPerformCloneSplit;
	}

	public void setCanPerformCloneSplit(boolean canPerformCloneSplit) {
		this.canPerformCloneSplit = canPerformCloneSplit;
	}

	public ArrayOfSplitEstimateResult getArrayOfSplitEstimateResult() {
		return arrayOfSplitEstimateResult;
	}

	public void setArrayOfSplitEstimateResult(ArrayOfSplitEstimateResult arrayOfSplitEstimateResult) {
		this.arrayOfSplitEstimateResult = arrayOfSplitEstimateResult;
	}

	public SplitEstimateResult getConsolidatedSplitEstimateResult() {
		return consolidatedSplitEstimateResult;
	}

	public void setConsolidatedSplitEstimateResult(SplitEstimateResult consolidatedSplitEstimateResult) {
		this.consolidatedSplitEstimateResult = consolidatedSplitEstimateResult;
	}
}
