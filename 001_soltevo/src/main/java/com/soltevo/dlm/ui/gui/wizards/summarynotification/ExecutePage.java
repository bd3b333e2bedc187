/*
 * Renders the confirmation summary for the summary-notification wizard and picks the wording of
 * its confirm button. Both getSummary and getNextButtonLabel read the wizard's
 * SummaryNotificationSettings and branch on the same enabled flag. When the flag is off, the page
 * describes removal. When it is on, the page lists the mail address, subject, notification host,
 * schedule and chosen profiles as HTML. Moving on creates a fresh ProgressPage for the same
 * wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ExecutePage extends AbstractExecutePage {

	//Delimiter used to format the value.
	private static final String DELIMITER = ":<br>&nbsp;&nbsp;&nbsp;";

	/**
	 * Both button labels are localized once at class load and shared by every instance.
	 */
	private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_SET_BUTTON_LABEL );
	
	private static final String REMOVE_NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_REMOVE_BUTTON_LABEL );
	
	
	public static final String EXECUTE_PAGE = "SUMMARY_NOTIFICATION_EXECUTE_PAGE";
	public ExecutePage()
	{
		setName(EXECUTE_PAGE);
	}
	
	/*
	 * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage
	 * appends a summary of selected options for summary notification.
	 *  
	 */ 
	protected void getSummary(StringBuffer sb)
	{
		// The cast assumes the page sits inside a SummaryNotificationWizard; any other wizard
		// makes it throw ClassCastException.
		SummaryNotificationWizard wiz = (SummaryNotificationWizard)getWizard();
		SummaryNotificationSettings settings = wiz.getSettings();
		
		boolean isSummaryNotiifcationEnabled = settings.isSummaryNotificationEnabled();
		
		if (!isSummaryNotiifcationEnabled) {
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_DISABLE_LABEL) );			
		} else {
			// Each entry is a label followed by DELIMITER, so the label ends with a colon and a
			// line break, and the value follows on the next line after three non-breaking spaces
			// of indent.
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_I_D_LABEL)).append(DELIMITER);
			String eMailID = settings.getEmailAddress();
			// When Utils.isEmpty reports the address empty, the localized none-specified text is
			// shown instead of a blank value.
			if(Utils.isEmpty(eMailID)) {
				sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE_SPECIFIED));
			} else {
				sb.append(eMailID);
			}
			sb.append("<br><br>");

			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_SUBJECT_LABEL)).append(DELIMITER);
			String eMailSubject = settings.getMailSubject();
			if(Utils.isEmpty(eMailSubject)) {
				sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE_SPECIFIED));
			} else {
				sb.append(eMailSubject);
			}
			sb.append("<br><br>");

			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_NOTIFICATION_HOST_TITLE)).append(DELIMITER);
			// Unlike the address and subject, the host gets no empty check and is appended exactly
			// as returned.
			sb.append(settings.getNotificationHost());			
			sb.append("<br><br>");

			// The stored schedule value is passed through cronToHumanReadable before display.
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_SCHEDULE_TYPE_LABEL)).append(DELIMITER)
					.append(com.soltevo.dlm.ui.gui.common.Utils.cronToHumanReadable(settings.getScheduleTime()));			
			sb.append("<br><br>");

			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_PROFILE_CHOOSER_PANEL_SELECTED_PROFILES)).append(DELIMITER);
			// Profiles are printed in the iteration order of the returned collection, each on its
			// own line after five non-breaking spaces; an empty selection leaves nothing under the
			// heading.
			List<String> list = new ArrayList<String>(settings.getSelectedProfiles());
			Object[] selectedProfile = list.toArray();
			for ( int profileIndex = 0; profileIndex < selectedProfile.length; profileIndex++ ) {
				Object profile = selectedProfile[profileIndex];	
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(profile).append("<br>");
			}
			sb.append("<br>");

			sb.append("<br>");
			// This run of breaks adds blank space below the summary.
			sb.append("<br><br><br><br><br><br><br><br><br><br>");
		}
}

	/*
	* @see com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage
	* Returns the progress page that follows this page. 
	*/                                
	protected WizardPage getNewNextPage() {
		// A new ProgressPage is built on each call, tied to this page's wizard.
		return new ProgressPage(getWizard());
	}


	/*
	 *@see com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage
	 *The next button label depends on whether summary notification is enabled 
	 */
	protected String getNextButtonLabel()
	{
		SummaryNotificationWizard wiz = (SummaryNotificationWizard)getWizard();
		SummaryNotificationSettings settings = wiz.getSettings();
		boolean isSummaryNotiifcationEnabled = settings.isSummaryNotificationEnabled();
		// FinishPage branches on the same flag, so the button reads as removal exactly when the
		// finish page reports removal.
		if (!isSummaryNotiifcationEnabled) {
			return REMOVE_NEXT_LABEL;
		}
		return NEXT_LABEL;
	}
	

}
