/*
 * Upgrade wizard wiring. It owns one RepositoryUpgradeSettings, created with the field, and stores
 * the selected repository in it. The same object goes to the pages through getSettings and to the
 * framework as the operation executor. It uses the two-argument base constructor.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class RepositoryUpgradeWizard extends AbstractBaseWizard {

  private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
                                               GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_UPGRADE_TITLE,
                                               new Object[] {"SnapManager for Oracle"});

  /**
   * Created at field initialization, so it exists before the constructor body assigns the
   * repository.
   */
  private RepositoryUpgradeSettings settings = new RepositoryUpgradeSettings();

  public RepositoryUpgradeWizard(SFrame parent, boolean isModal, Repository repository) {
    super(parent, isModal);
    settings.setRepository(repository);
  }

  /**
   * Reads the help topic key from the GUI configuration properties; null is returned when the key
   * is absent.
   */
  public String getTopicKey() {
    return GlobalContext.getGUIConfigManager().getProperties().getProperty(
        "ui.gui.repository.upgrade.wizard.help.key");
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
   * Same object as getSettings, so the force value set by WelcomePage is the one the executor
   * uses.
   */
  public OperationExecutor getOperationExecutor() {
    return settings;
  }

  public RepositoryUpgradeSettings getSettings() {
    return settings;
  }

  public void setSettings(RepositoryUpgradeSettings settings) {
    this.settings = settings;
  }

}
