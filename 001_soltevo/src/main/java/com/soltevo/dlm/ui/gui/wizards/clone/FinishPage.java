/*
 * Final page of the clone wizard; it adds only the localized clone-creation message to the shared
 * finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage
{
	protected String getOperationMessage()
	{
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATION);
	}
}
