/*
 * Finish page of the summary-notification wizard; its closing message says either that
 * notification was set or that it was removed, depending on the enabled flag in the wizard
 * settings.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage
{

	public static final String FINISH_PAGE = "SUMMARY_NOTIFICATION_FINISH_PAGE";

	public FinishPage()
	{
		setName(FINISH_PAGE);	
	}

	protected String getOperationMessage()
	{
		// The cast requires the page to belong to a SummaryNotificationWizard; the flag is read
		// each time the message is requested.
		SummaryNotificationWizard wiz = (SummaryNotificationWizard)getWizard();
		SummaryNotificationSettings settings = wiz.getSettings();
		boolean isSummaryNotiifcationEnabled = settings.isSummaryNotificationEnabled();
		
		if (!isSummaryNotiifcationEnabled) {
			return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_REMOVE);
		}
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_SET);
	}
}
