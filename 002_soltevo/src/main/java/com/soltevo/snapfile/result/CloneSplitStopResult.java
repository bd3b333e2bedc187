/*
 * Wraps a clone-split stop output in the operation result type it extends. The output stays null
 * until set.
 */
package com.soltevo.snapfile.result;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of the clone-split stop operation.
 */
public class CloneSplitStopResult extends OperationResult {

	private CloneSplitStopOutput cloneSplitStopOutput;

	public CloneSplitStopOutput getCloneSplitStopOutput() {
		return cloneSplitStopOutput;
	}

	public void setCloneSplitStopOutput(CloneSplitStopOutput cloneSplitStopOutput) {
		this.cloneSplitStopOutput = cloneSplitStopOutput;
	}
}
