/*
 * Finish step of the upgrade wizard; it shows one fixed localized message that does not depend on
 * the settings.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.repository.AbstractRepositoryFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractRepositoryFinishPage {

  protected String getOperationMessage() {
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_UPGRADE);
  }
 
}
