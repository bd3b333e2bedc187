/*
 * Wraps a found clone type in the operation result type it extends. The clone type is null until
 * set.
 */
package com.soltevo.snapfile.result;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.snapfile.common.CloneType;

/**
 * Result of the find-clone-type operation.
 */
public class CloneTypeResult extends OperationResult {

	private CloneType cloneType;

	public CloneType getCloneType() {
		return cloneType;
	}

	public void setCloneType(CloneType cloneType) {
		this.cloneType = cloneType;
	}
}
