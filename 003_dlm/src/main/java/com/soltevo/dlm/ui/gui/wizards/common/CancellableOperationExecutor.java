package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.common.OperationId;

/**
 * Represents a OperationExecutor that can be cancelled
 *
 */
public interface CancellableOperationExecutor extends OperationExecutor
{
	/**
	 * @return  the operation ID of the executed operation
	 */
	public OperationId getOperationID();

}
