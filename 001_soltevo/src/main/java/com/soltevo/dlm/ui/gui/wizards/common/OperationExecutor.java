package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;

/**
 * Interface to allow implementations to identify how the given profile
 * operation should be executed
 */
public interface OperationExecutor
{
  /**
   * Execute the operation. This method does the relevant work
   * to execute the operation. Implementors should not display any
   * additional UI as a result of performing the operation- i.e. no
   * result codes should be rendered.
   *
   * @param facade The SMO facade to use to perform the work
   * @return The SnapManagerResult reflecting the result of the operation
   */
	public SnapManagerResult executeOperation(SMGUIFacade facade);

	/**
	 * This variant also takes an OperationStarter, which may be null; LoggingOperationExecutor
	 * forwards the one-argument form here with null.
	 */
	public SnapManagerResult executeOperation(SMGUIFacade facade, OperationStarter os);

  /**
   * Returns the name of the operation for display purposes
   *
   * @return
   */
  public String getOperationName();

  /**
   * Returns a description of the operation's parameters for logging
   *
   * @return
   */
  public String getOperationString();
}
