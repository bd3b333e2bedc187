/*
 * First page of the upgrade wizard. It shows a summary and a cancel warning, turns on the base
 * class's force option, and on Next stores that option in the wizard's settings before moving to
 * the upgrade ProgressPage. All texts are localized once when the class loads.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage {

  private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(
                                               GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_UPGRADE_SUMMARY,
                                               new Object[] {"SnapManager for Oracle"});

  private static final String NEXT_LABEL = MessageBundle.localizeMessage(
                                             GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_UPGRADE_NEXT_BUTTON_LABEL);

  private static final String CANCEL_WARNING = MessageBundle.localizeMessage(
                                                 GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_UPGRADE_WARNING,
                                                 new Object[] {"SnapManager for Oracle"});

  private static final String FORCE_LABEL = MessageBundle.localizeMessage(
                                              GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DELETE_FORCE);

  public WelcomePage() {
    super();
    setShowForce(true);
  }

  protected String getCancelWarning() {
    return CANCEL_WARNING;
  }

  /**
   * Must run before the progress page executes the upgrade, because RepositoryUpgradeSettings
   * reads forced only when its operation methods are called.
   */
  protected void handleNext() throws ValidationException {
    ((RepositoryUpgradeWizard) getWizard()).getSettings().setForced(isForce());
  }

  protected WizardPage getNewNextPage() {
    return new ProgressPage(getWizard());
  }

  protected String getPageSummary() {
    return PAGE_SUMMARY;
  }

  protected String getNextButtonLabel() {
    return NEXT_LABEL;
  }

  protected String getForceLabel() {
    return FORCE_LABEL;
  }

}
