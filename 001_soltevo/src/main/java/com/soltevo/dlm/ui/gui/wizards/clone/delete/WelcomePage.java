/*
 * First page of the clone delete wizard: it shows the summary, a force option and a custom Next
 * label, and then moves on to a ProgressPage.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage
{
  private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE_SUMMARY, new Object[] {"SnapManager for Oracle"});
  private static final String NEXT_LABEL =  MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE_NEXT_BUTTON_LABEL); 
  private static final String FORCE_LABEL =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE_FORCE);

  public WelcomePage()
  {
    // Turns on the force option, whose state handleNext later reads through isForce.
    setShowForce(true);
  }

  /**
   * Stores the force choice in the wizard's settings when the user moves on, before the progress
   * page starts the delete, so the executor receives the flag.
   */
  protected void handleNext() throws ValidationException
  {
    ((CloneDeleteWizard)getWizard()).getSettings().setForced(
      isForce());
  }

  protected WizardPage getNewNextPage()
  {
    return new ProgressPage(getWizard());
  }

  protected String getPageSummary()
  {
    return PAGE_SUMMARY;
  }

  protected String getNextButtonLabel()
  {
    return NEXT_LABEL;
  }

  protected String getForceLabel()
  {
    return FORCE_LABEL;
  }
}
