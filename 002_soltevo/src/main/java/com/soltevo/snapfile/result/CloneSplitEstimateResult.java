/*
 * Wraps a clone-split estimate output in the operation result type it extends. The output is its
 * only addition and stays null until its setter is called.
 */
package com.soltevo.snapfile.result;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of the clone-split estimate operation.
 */
public class CloneSplitEstimateResult extends OperationResult {

	private CloneSplitEstimateOutput cloneSplitEstimateOutput;

	public CloneSplitEstimateOutput getCloneSplitEstimateOutput() {
		return cloneSplitEstimateOutput;
	}

	public void setCloneSplitEstimateOutput(CloneSplitEstimateOutput cloneSplitEstimateOutput) {
		this.cloneSplitEstimateOutput = cloneSplitEstimateOutput;
	}
}
