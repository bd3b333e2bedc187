/*
 * Supplies the profile wizard's opening page: a localized title and summary handed to
 * AbstractWelcomePage, with ProfilePage as the next step.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
    /**
     * The summary message takes one argument, filled with a fixed name string when the class is
     * initialized.
     */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(
    		GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SUMMARY,
    		new Object[] {"SnapManager for Oracle"});
    public static final String WELCOME_PAGE = "PROFILE_WELCOME_PAGE"; //$NON-NLS-1$

    public WelcomePage() {
        setName(WELCOME_PAGE);
    }

	protected String getPageTitle() {return PAGE_TITLE;}

	protected String getPageSummary() {return PAGE_SUMMARY;}

	/** {@inheritDoc} */
	protected WizardPage getNewNextPage() {
		// Returns a new ProfilePage on each call.
		return new ProfilePage();
	}
}
