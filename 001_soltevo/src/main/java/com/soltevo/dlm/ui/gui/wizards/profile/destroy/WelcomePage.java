/*
 * Opens the profile-destroy wizard with a localized summary, next label, force label and cancel
 * warning. Before moving to the progress page it copies the force state into the wizard's
 * settings. The force option is turned off in the constructor, and isShowForce returns false
 * regardless.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.destroy;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage {
    private final static String PAGE_SUMMARY = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DESTROY_SUMMARY );
    private final static String NEXT_LABEL = MessageBundle
        .localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DESTROY_NEXT_BUTTON_LABEL );
    private final static String FORCE_LABEL = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DESTROY_FORCE );

    /**
     * Returns false whatever setShowForce stored, so the force control stays hidden.
     */
    public boolean isShowForce() {
        return false;
    }

    public WelcomePage() {
    	setShowForce(false); 
    }

    /**
     * Localized on each call rather than cached like the other strings.
     */
    protected String getCancelWarning() {
        return MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DESTROY_CANCEL_WARNING );
    }

    /**
     * Copies isForce() into the shared settings so the executor sees it; the cast fails outside a
     * ProfileDestroyWizard.
     */
    protected void handleNext() throws ValidationException {
        ((ProfileDestroyWizard) getWizard()).getSettings().setForced( isForce() );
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

    /**
     * Label for a force control that this page keeps hidden.
     */
    protected String getForceLabel() {
        return FORCE_LABEL;
    }
}
