/*
 * Wraps a clone-split start output in the operation result type it extends. The output is null
 * until its setter is called.
 */
package com.soltevo.snapfile.result;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of the clone-split start operation.
 */
public class CloneSplitStartResult extends OperationResult {

	private CloneSplitStartOutput cloneSplitStartOutput;

	public CloneSplitStartOutput getCloneSplitStartOutput() {
		return cloneSplitStartOutput;
	}

	public void setCloneSplitStartOutput(CloneSplitStartOutput cloneSplitStartOutput) {
		this.cloneSplitStartOutput = cloneSplitStartOutput;
	}
}
