/*
 * Wraps a clone-split final output in the operation result type it extends. The output is null
 * until its setter is called.
 */
package com.soltevo.snapfile.result;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of the clone-split final-result operation.
 */
public class CloneSplitFinalResult extends OperationResult {

	private CloneSplitFinalOutput cloneSplitFinalOutput;

	public CloneSplitFinalOutput getCloneSplitFinalOutput() {
		return cloneSplitFinalOutput;
	}

	public void setCloneSplitFinalOutput(CloneSplitFinalOutput cloneSplitFinalOutput) {
		this.cloneSplitFinalOutput = cloneSplitFinalOutput;
	}
}
