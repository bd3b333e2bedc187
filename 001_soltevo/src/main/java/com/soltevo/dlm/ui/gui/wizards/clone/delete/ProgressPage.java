/*
 * Progress page for the clone delete; once the operation is done it moves on to a new FinishPage,
 * and its title names the clone being deleted.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage
{
  public ProgressPage(Wizard wizard)
  {
    super(wizard);
  }

  protected WizardPage getNewNextPage()
  {
    return new FinishPage();
  }

  public String getTitle()
  {
    // The cast requires this page to belong to a CloneDeleteWizard, which holds the clone whose
    // name fills the title.
    CloneDeleteWizard cdWizard = (CloneDeleteWizard)getWizard();
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE_PROGRESS_TITLE, new Object[]{cdWizard.getClone().getName()});
  }
}
