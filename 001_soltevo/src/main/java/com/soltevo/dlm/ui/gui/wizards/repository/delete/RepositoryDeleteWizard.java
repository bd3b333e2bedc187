/*
 * Removal wizard that wires the pages to one shared RepositoryDeleteSettings for the chosen
 * repository. It supplies WelcomePage and FinishPage and hands the same settings object to the
 * framework as the operation executor. Pages reach the settings by casting getWizard() to this
 * class.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class RepositoryDeleteWizard extends AbstractBaseWizard {

  /**
   * Localized once when the class loads, with a fixed product name filling the message's
   * placeholder.
   */
  private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
                                               GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DELETE_TITLE,
                                               new Object[] {"SnapManager for Oracle"});

  private RepositoryDeleteSettings settings;

  public static final String WIZARD = "REPOSITORY_DELETE_WIZARD";

  public RepositoryDeleteWizard(SFrame parent, boolean isModal, Repository repository) {
    super(parent, isModal, false);
    setName(WIZARD);
    // The settings object is created and given the repository before initializeCommonSettings is
    // called.
    settings = new RepositoryDeleteSettings();
    settings.setRepository(repository);
    initializeCommonSettings();
  }

  /**
   * Properties.getProperty returns null when the help key is not configured.
   */
  public String getTopicKey() {
    return GlobalContext.getGUIConfigManager().getProperties().getProperty(
        "ui.gui.repository.delete.wizard.help.key");
  }

  public String getTitle() {
    return WIZARD_TITLE;
  }

  public WelcomeWizardPage getWelcomeWizardPage() {
    return new WelcomePage();
  }

  public FinishWizardPage getFinishWizardPage() {
    return new FinishPage();
  }

  /**
   * Returns the same object as getSettings, so the values the pages write are the ones the
   * executor acts on. Replacing it through setSettings changes both.
   */
  public OperationExecutor getOperationExecutor() {
    return settings;
  }

  public RepositoryDeleteSettings getSettings() {
    return settings;
  }

  public void setSettings(RepositoryDeleteSettings settings) {
    this.settings = settings;
  }

}
