/*
 * Progress step of the repository removal wizard. Its title names the repository, it moves on to
 * the delete FinishPage, and after the operation has run it drops the repository from the GUI's
 * Root model.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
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

  public String getTitle() {
    RepositoryDeleteWizard rdWizard = (RepositoryDeleteWizard) getWizard();
    return MessageBundle.localizeMessage(
        GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DELETE_PROGRESS_TITLE,
        new Object[] {rdWizard.getSettings().getRepository().getName()});
  }

  /**
   * Runs the base post-execution work first, then removes the repository from Root whether destroy
   * was chosen or not.
   */
  protected void doPostExecution() {
    super.doPostExecution();
    updateRepositoryStore();
  }

  /**
   * Reads the repository from the same settings object the operation used, so it removes the one
   * that was just processed.
   */
  private void updateRepositoryStore() {
    RepositoryDeleteSettings settings = ((RepositoryDeleteWizard) getWizard()).getSettings();
    Root.removeRepository(settings.getRepository());
  }
}
