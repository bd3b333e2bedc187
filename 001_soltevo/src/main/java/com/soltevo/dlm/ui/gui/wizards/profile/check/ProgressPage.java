/*
 * Provides the long-running progress page of the profile-check wizard, titled with the profile's
 * name, and leads on to this package's finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.check;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {
    public ProgressPage(Wizard wizard) { super (wizard); }

	protected WizardPage getNewNextPage() {
		return new FinishPage();
	}
	
	
	public String getTitle(){
		// The cast assumes the page sits in a ProfileCheckWizard; any other wizard throws
		// ClassCastException.
		ProfileCheckWizard pcWizard = (ProfileCheckWizard) getWizard();
		return MessageBundle.localizeMessage(
			GuiMsgKey.UI_GUI_WIZARDS_PROFILE_CHECK_PROGRESS_TITLE,
			new Object[] {pcWizard.getProfile().getName()}) ;
			
	}
	
	/**
	 * Reports the check as not monitorable.
	 */
	public boolean isMonitorable(){
		return false; 
	}
}
