/*
 * Wraps a clone-split status output in the operation result type it extends. The output is null
 * until its setter is called.
 */
package com.soltevo.snapfile.result;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of the clone-split status operation.
 */
public class CloneSplitStatusResult extends OperationResult {

	private CloneSplitStatusOutput cloneSplitStatusOutput;

	public CloneSplitStatusOutput getCloneSplitStatusOutput() {
		return cloneSplitStatusOutput;
	}

	public void setCloneSplitStatusOutput(CloneSplitStatusOutput cloneSplitStatusOutput) {
		this.cloneSplitStatusOutput = cloneSplitStatusOutput;
	}
}
