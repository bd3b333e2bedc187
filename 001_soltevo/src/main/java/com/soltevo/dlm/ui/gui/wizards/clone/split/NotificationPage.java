/*
 * Reuses ProfileNotificationPage against the clone split settings. onEntry copies the stored
 * success and failure alert options into the controls only when profile notification is on. onNext
 * saves the page's values before the inherited step, and the page then leads to ExecutePage.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileNotificationPage;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class NotificationPage extends ProfileNotificationPage
{
	public static final String AUTOPROFILE_PROFILENOTIFICATION_PAGE = "AUTOPROFILE_PROFILENOTIFICATION_PAGE";
	
	public NotificationPage(CloneSplitWizard wizard)
	{
		setName(NotificationPage.AUTOPROFILE_PROFILENOTIFICATION_PAGE);
		setWizard(wizard);
	}

	@Override
	public CloneSplitSettings getNewSettings()
	{
		return ((CloneSplitWizard) getWizard()).getSettings();
	}

	public void onEntry()
	{
		ProfileNotificationInfo info = getNewSettings().getProfileNotificationInfo();
		
		// When profile notification is off, the controls keep whatever state they already had.
		if (info.isProfileNotification())
		{
			getSuccessOpEnableBox().setSelected(info.getSuccessNotification().isAlertEnabled());
			getSuccessOpmailIDField().setText(info.getSuccessNotification().getEmailAddress());
			getSuccessOpSubjectField().setText(info.getSuccessNotification().getSubjectPattern());
			
			getFailOpEnableBox().setSelected(info.getFailureNotification().isAlertEnabled());
			getFailOpmailIDField().setText(info.getFailureNotification().getEmailAddress());
			getFailOpSubjectField().setText(info.getFailureNotification().getSubjectPattern());
		}
	}

	@Override
	protected WizardPage getNewNextPage()
	{
		return new ExecutePage();
	}
	
    public WizardPage onNext() throws ValidationException
    {
    	// Values are saved before the inherited step, so the settings hold the edits even if
    	// super.onNext then throws.
    	updateNewSettings();
    	return super.onNext();
    }
}
