package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.operation.StatusOperation;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.schedule.operation.SPHRHierarchy;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

/**
 * Settings used by mutliple operation wizards.
 * When the multiple operation wizards are spun off
 * from the main menu multiple profiles needed to be
 * selected. Once all other parameters have been chosen
 * the operation will run for each, one at a time
 */
public abstract class MultipleSettings extends LoggingOperationExecutor
{
  /** The selected schedule hierarchies the operation is run for */
  private List<SPHRHierarchy> sphrs;

  /**
   * Create the settings object
   */
  public MultipleSettings()
  {
    super();
  }

  /**
   * Get the actual schedule for the particualr SPHR we have choosen.
   *
   * @return SPHR chosen
   */
  public List<SPHRHierarchy> getSphrs()
  {
    // This returns the stored list itself. It is null until setSphrs is called, and execution and
    // getOperationString both iterate it.
    return sphrs;
  }

  /**
   * Set the SPHR for the schedule we have chose
   *
   * @param sphrs
   */
  public void setSphrs(List<SPHRHierarchy> sphrs)
  {
    this.sphrs = sphrs;
  }

  /**
   * Retrieve the name of the operation being performed
   *
   * @return
   */
  public abstract String getOperationName();

  /**
   * @param facade
   * @param profile
   * @param name
   * @return
   */
  protected abstract SnapManagerResult performOperation(SMGUIFacade facade, Profile profile, String name);

  /*
   * (non-Javadoc)
   *
   * @see com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor#getOperationString()
   */
  public String getOperationString()
  {
    // Example: two hierarchies give "Profile Name: P1, Name: S1, Profile Name: P2, Name: S2"; an
    // empty list gives "".
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (SPHRHierarchy sphr: sphrs)
    {
      if (!first)
      {
        sb.append(", ");
      }
      first = false;
      sb.append("Profile Name: ").append(sphr.getProfile().getName())
        .append(", Name: ").append(sphr.getScheduledOperation().getName());
    }
    return sb.toString();
  }

  /**
   * Set only by the multi-profile branch; a single-profile run leaves it unchanged.
   */
  private String errorString;

  @Override
  protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os)
  {
    SnapManagerResult returnResult = null;
    // With exactly one hierarchy, the real result, or the one carried by the exception, is
    // returned for detailed rendering. With zero or several, a summary result is built; zero gives
    // a summary with no entries.
    if (sphrs.size() == 1)
    {
      try
      {
        SPHRHierarchy sphr = sphrs.get(0);
        // The facade's repository is switched to each hierarchy's repository before its operation
        // runs.
        facade.setRepository(ReadOnlyRepositoryCacheManager.getInstance().openRepository(sphr.getRepository().getRepositoryDescriptor()));
        returnResult = performOperation(facade, sphr.getProfile(), sphr.getScheduledOperation().getName());

        // Only error code 0 marks success; a non-zero result is returned without setting it.
        if (returnResult.getErrorCode() == 0)
        {
          sphr.setSuccess(true);
        }
      }
      catch (SmoException e)
      {
        // The order of preference is the status's target result, then the status itself, then the
        // exception's own result. With none of these, the exception propagates.
        if (e.getOperationStatus() != null)
        {
          OperationStatusResult status = e.getOperationStatus();

          if (status.getTargetOperationResult() != null)
          {
            returnResult = status.getTargetOperationResult();
          }
          else
          {
            returnResult = status;
          }
        }
        else if (e.getSmoResult() != null)
        {
          returnResult = e.getSmoResult();
        }
        else
        {
          throw e;
        }
      }
    }
    else
    {
      // The summary result gets an error code when some hierarchy throws or returns a non-zero
      // result code; the details are recorded in the text.
      returnResult = new OperationStatusResult();
      StringBuffer errorSB = new StringBuffer();
      errorSB.append("\n").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_MULTI_OPERATION_SUMMARY));
      for (SPHRHierarchy sphr: sphrs)
      {
        try
        {
          // Each hierarchy adds a line "\n  <operation message> <name>:" followed by its outcome.
          // The loop carries on after failures, so every hierarchy is attempted.
          errorSB.append("\n  " ).append(getOperationMessage()).append(" ").append(sphr.getScheduledOperation().getName()).append(":");
          facade.setRepository(ReadOnlyRepositoryCacheManager.getInstance().openRepository(sphr.getRepository().getRepositoryDescriptor()));
          SnapManagerResult smoResult = performOperation(facade, sphr.getProfile(), sphr.getScheduledOperation().getName());
          if (smoResult.getErrorCode() != 0)
          {
            returnResult.setErrorCode(StatusOperation.MISSING_ERROR_CODE);
            errorSB.append(" ").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RENDER_FAILURE_NO_ID, smoResult.getErrorString()));
            continue;
          }
          sphr.setSuccess(true);
          errorSB.append(" ").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_RENDER_SUCCESS_NO_ID, smoResult.getErrorString()));
        }
        catch (SmoException e)
        {
          // Any exception sets the summary's error code to 99999, and later successes do not reset
          // it.
          returnResult.setErrorCode(StatusOperation.MISSING_ERROR_CODE);
          errorSB.append(" ").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_OP_FAILED));
          if (e.getOperationStatus() != null)
          {
            OperationStatusResult status = e.getOperationStatus();

            if (status != null)
            {
              SnapManagerResult targetResult = status.getTargetOperationResult();
              if (targetResult != null)
              {
                errorSB.append(" ").append(targetResult.getErrorString());
                // Once the target result's error string is used, continue skips the status's own
                // string.
                continue;
              }
              errorSB.append(" ").append(status.getErrorString());
            }
          }
          else if (e.getSmoResult() != null)
          {
            errorSB.append(" ").append(e.getSmoResult().getErrorString());
          }
          else
          {
            errorSB.append(e.getMessage());
          }
        }
      }
      // errorString now has the each profile err msg returned in separate line
      errorString = errorSB.toString();

      // set empty string in the returnResult, will give the opportunity to render success
      // if all profile operations passed
      returnResult.setErrorString("");
    }

    return returnResult;
  }

  public String getErrorString()
  {
    return errorString;
  }

  protected abstract String getOperationMessage();
}
