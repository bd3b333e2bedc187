/*
 * Callback interface through which an operation's ID can be handed back.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.common.OperationId;

public interface OperationStarter
{
	void setOperationID(OperationId operationId);
}
