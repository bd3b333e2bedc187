package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.schedule.operation.SPHRHierarchy;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import java.util.List;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * This class uses the mutliple settings to run
 * the operation for each profile selected.
 */
public class MultipleProgressPage extends AbstractLongRunningProgressPage
{
  public MultipleProgressPage(Wizard wizard)
  {
    super(wizard);
  }

  @Override
  protected void handleNext()
  {
    // The finally block hides the wait cursor even when the operation throws, e.g. an SmoException
    // rethrown for a single profile.
    try
    {
      // Lock-out user from closing the wizard if operation is not backgroundable,
      // otherwise turn the user loose
      MultipleOperationWizard wizard = (MultipleOperationWizard) getWizard();
      // With background allowed, the user may close the wizard or move on while the operation
      // runs; otherwise both are disabled.
      if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW))
      {
        wizard.setClosable(true);
        wizard.getButtonPanel().setNextEnabled(true);
      }
      else
      {
        wizard.setClosable(false);
        wizard.getButtonPanel().setNextEnabled(false);
      }

      // Clear out the previous result
      wizard.setResult(null);

      // Inject our logging updater and log window into the guiResultRenderer
      LogMessageCollector collector = wizard.getMessageCollector();
      // This is cleared before the listeners are attached, so messages from an earlier run don't
      // reach this run's summary.
      collector.clearLogMessages();

      // The collector and log area listen on the renderer before execution starts, so every
      // message produced during the run is captured.
      GuiResultRenderer renderer = getRenderer();
      renderer.addLogMessageListener(collector);
      renderer.addMessageListener(collector);
      renderer.addLogMessageListener(getLogArea());

      // Perform the work
      SnapManagerResult result = wizard.getOperationExecutor().executeOperation(SnapManager.createFacade(renderer));

      // if we are doing more than 1 profile - render the result - otherwise
      // the deleteResult - which is created from the result will be rendered
      // in the finish page
      if (wizard.getMultipleSettings().getSphrs().size() > 1)
      {
        // For several profiles the summary result has an empty error string, so rendering it
        // reports only overall status. Per-profile detail reaches the finish page through
        // getErrorString.
        renderer.render(result);
      }
      // Save our results so that they are available on the finish page display
      wizard.setResult(result);
    }
    finally
    {
      // ensure the wait cursor goes away
      hideWaitCursor();
    }
  }

  @Override
  protected WizardPage getNewNextPage()
  {
    // The next page is always the finish page.
    return getWizard().getFinishWizardPage();
  }

  /**
   * {@inheritDoc}
   */
  public String getTitle()
  {
    List<SPHRHierarchy> sphrs =  ((MultipleOperationWizard)getWizard()).getMultipleSettings().getSphrs();
    StringBuffer sb = new StringBuffer();
    for (SPHRHierarchy sphr: sphrs)
    {
      if (sb.length() != 0)
      {
        sb.append(", ");
      }
      sb.append(sphr.getScheduledOperation().getName());
    }

    String title = ((MultipleOperationWizard)getWizard()).getTitle();
    return "<html>" + title + "<br>" + sb.toString() + "</html>";
  }

  @Override
  public boolean isMonitorable()
  {
    return false;
  }
}
