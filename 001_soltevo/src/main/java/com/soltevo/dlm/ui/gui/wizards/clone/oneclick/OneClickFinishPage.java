/*
 * Finish page that only supplies the localized one-click creation message to AbstractFinishPage,
 * which builds the rest of the page.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class OneClickFinishPage extends AbstractFinishPage {
   
   @Override
   protected String getOperationMessage() {
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_CREATION);
   }
}
