/*
 * Opens the profile-check wizard with a localized summary and next-button label, hides the force
 * option, and moves on to a new progress page.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.check;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage {
    /**
     * Localized once when the class loads, so these strings keep the locale in effect at that
     * moment.
     */
    private final static String PAGE_SUMMARY = MessageBundle.localizeMessage(
    		GuiMsgKey.UI_GUI_WIZARDS_PROFILE_CHECK_SUMMARY, 
    		new Object[] {"SnapManager for Oracle"});
    private final static String NEXT_LABEL = MessageBundle.localizeMessage(
        GuiMsgKey.UI_GUI_WIZARDS_PROFILE_CHECK_NEXT_BUTTON_LABEL);
	
    public WelcomePage() {
    	// The check offers no force choice, so the option is hidden from the start.
    	setShowForce(false); 
    }
    
	/**
	 * Nothing to validate or copy, since the wizard constructor already stored the profile name in
	 * the settings.
	 */
	protected void handleNext() throws ValidationException {      
    }

    protected WizardPage getNewNextPage() {
        return new ProgressPage( getWizard() );
    }

    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

     protected String getNextButtonLabel() {
         return NEXT_LABEL;
     }

}
