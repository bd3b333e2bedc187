package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;

/**
 * <code>OperationExecutor</code> is an interface that is implemented
 * to execute a <code>SmoFacade</code> operation.
 */
public interface OperationExecutor {

	/**
	 * Runs one operation on the given facade and returns its result.
	 */
	public SMOResult executeOperation(SmoFacade facade);

}
