/*
 * Final page of the backup verify wizard; it supplies only the localized verification message to
 * the shared finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage
{
	protected String getOperationMessage()
	{
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFICATION);
	}
}
