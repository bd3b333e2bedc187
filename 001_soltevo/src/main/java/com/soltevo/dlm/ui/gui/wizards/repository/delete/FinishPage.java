/*
 * Supplies the closing message for the repository removal wizard. The text depends on whether the
 * user chose to destroy the repository or only to remove it.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.repository.AbstractRepositoryFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractRepositoryFinishPage {

  public static final String FINISH_PAGE = "REPOSITORY_DELETE_FINISH_PAGE";

  public FinishPage() {
    super();
    setName(FINISH_PAGE);
  }

  /**
   * Reads the destroy flag that WelcomePage.handleNext stored in the wizard's shared settings, so
   * it reflects the user's choice only after that step. The cast assumes this page belongs to a
   * RepositoryDeleteWizard.
   */
  protected String getOperationMessage() {
    String retVal = null;
    RepositoryDeleteSettings settings = ((RepositoryDeleteWizard) getWizard()).getSettings();
    if (settings.isDestroy()) {
      retVal =
          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DESTRUCTION);
    } else {
      retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DELETE);
    }
    return retVal;
  }

}
