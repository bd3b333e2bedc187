/*
 * Gives the shared finish page the localized clone-delete message.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage
{
  protected String getOperationMessage()
  {
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE);
  }
}
