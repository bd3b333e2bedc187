/*
 * Wizard that deletes a single clone of a profile. The constructor fills a CloneDeleteSettings
 * with the profile and the clone's id. Pages run from the welcome page, which sets the force flag,
 * to the progress page and then the finish page. The same settings object is returned as the
 * wizard's operation executor, so whatever the pages write into it is what gets executed.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class CloneDeleteWizard extends AbstractRPWizard
{
  private static final String WIZARD_TITLE =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE_TITLE,new Object[] {"SnapManager for Oracle"});
  private Clone clone;
  private CloneDeleteSettings settings;

  public CloneDeleteWizard(SFrame parent, boolean isModal, Repository repository, Profile profile, Clone clone)
  {
    super(parent, isModal, repository, profile);
    this.clone = clone;
    this.settings = new CloneDeleteSettings();
    this.settings.setProfile(profile);
    // clone must not be null, since its id is read here.
    this.settings.setCloneId(clone.getId());
  }

  public String getTopicKey()
  {
    // The help topic key comes from the GUI configuration properties instead of the message
    // bundle.
    return GlobalContext.getGUIConfigManager().getProperties()
      .getProperty("ui.gui.clone.delete.wizard.help.key");
  }

  public String getTitle()
  {
    return WIZARD_TITLE;
  }

  public WelcomeWizardPage getWelcomeWizardPage()
  {
    return new WelcomePage();
  }

  public FinishWizardPage getFinishWizardPage()
  {
    return new FinishPage();
  }

  public Clone getClone()
  {
    return this.clone;
  }

  public CloneDeleteSettings getSettings() {
    return this.settings;
  }

  /**
   * Replacing the settings also changes the executor returned below; a replacement has no profile
   * or clone id unless the caller sets them.
   */
  public void setSettings(CloneDeleteSettings settings) {
    this.settings = settings;
  }

  public OperationExecutor getOperationExecutor()
  {
    return this.settings;
  }
}
