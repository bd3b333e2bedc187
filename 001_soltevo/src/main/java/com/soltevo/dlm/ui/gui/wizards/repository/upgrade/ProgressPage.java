/*
 * Progress step of the upgrade wizard. Its title names the repository from the wizard's settings,
 * and it moves on to the upgrade FinishPage. Post-execution only runs the base behaviour, so the
 * Root model is left as it is.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.repository.AbstractRepositoryProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractRepositoryProgressPage {

  public ProgressPage(Wizard wizard) {
    super(wizard);
  }

  protected WizardPage getNewNextPage() {
    return new FinishPage();
  }

  /**
   * The cast assumes a RepositoryUpgradeWizard whose settings already hold a repository; a null
   * repository would throw here.
   */
  public String getTitle() {
    RepositoryUpgradeWizard rdWizard = (RepositoryUpgradeWizard) getWizard();
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_UPGRADE_PROGRESS_TITLE,
        new Object[] {rdWizard.getSettings().getRepository().getName()});
  }

  protected void doPostExecution() {
    super.doPostExecution();
  }

}
