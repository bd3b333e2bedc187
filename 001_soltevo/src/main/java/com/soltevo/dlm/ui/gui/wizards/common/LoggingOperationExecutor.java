package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;

/**
 * Base class for operation executors that will perform pre- and post- operation
 * logging in the execute method
 */
public abstract class LoggingOperationExecutor implements OperationExecutor
{
  /** Logger */
  private final static NALogger logger = NALogger.getLogger(LoggingOperationExecutor.class);

  /**
   * {@inheritDoc}
   */
  public SnapManagerResult executeOperation(SMGUIFacade facade, OperationStarter os)
  {
    // Pre-logging runs before the subclass work, and post-logging gets the result even when it is
    // null. If doExecuteOperation throws, post-logging is skipped because there is no finally
    // block.
    preOperationLog(logger);
    SnapManagerResult result = doExecuteOperation(facade, os);
    postOperationLog(logger, result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  public SnapManagerResult executeOperation(SMGUIFacade facade)
  {
    // Forwards with a null starter, so doExecuteOperation receives a null OperationStarter on this
    // path.
    return executeOperation(facade, null);
  }

  /**
   * Executes the operation. Subclasses should implement this with the
   * operation-specific logic required.
   *
   * @param facade The facade to use to do the operation.
   * @return The result of the operation.
   */
  protected abstract SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os);

  /**
   * Log the relevant details about the operation after it completes
   *
   * @param logger
   * @param result
   */
  private void postOperationLog(NALogger logger, SnapManagerResult result)
  {
    // Any RuntimeException from the name or parameter getters or from the logger is caught here,
    // so a logging failure never replaces the operation's result.
    try
    {
      String resultID = null;
      String resultErrorString = null;
      // This is logged as the error code only when result is null; a non-null result overwrites it
      // with its own code.
      long resultErrorCode = 0xdeadbeef;

      if (result != null)
      {
        OperationId operationId = result.getOperationId();

        if (operationId != null)
        {
           resultID = operationId.getRawId();
        }

        resultErrorCode = result.getErrorCode();
        resultErrorString = result.getErrorString();
      }

      logger.internal("Executed Operation %s with parameters: \"%s\" with ID: %s, Error Code: %s, and Error String: %s", getOperationName(), getOperationString(), resultID, resultErrorCode, resultErrorString);
    }
    catch (RuntimeException e)
    {
        // Hide any exceptions that occur while trying to perform the log capture
      // allow the detail operation to run
      logger.internal("Error while trying to perform post-operation logging", e);
    }
  }

  /**
   * Log the relevant details about the operation before it begins
   *
   * @param logger
   */
  private void preOperationLog(NALogger logger)
  {
    // A failing getOperationString, such as one iterating an unset list, must not stop the
    // operation from running.
    try
    {
      logger.internal("Executing Operation %s with parameters: \"%s\"...", getOperationName(), getOperationString());
    }
    catch (RuntimeException e)
    {
      // Hide any exceptions that occur while trying to perform the log capture
      // allow the detail operation to run
      logger.internal("Error while trying to perform pre-operation logging", e);
    }

  }
}
