/*
 * Final page of the clone split wizard; it supplies only the localized operation message that the
 * shared finish page shows.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage
{

	protected String getOperationMessage()
	{
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_CREATION);
	}

}
