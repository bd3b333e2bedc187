package com.soltevo.dlm.ui.gui.wizards.clone.detach;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class represents the starting page in the detach clone wizard.  Its main purpose is to
 * describe the clone operation that is about to be performed.
 *
 */
public class WelcomePage extends AbstractProgressWelcomePage {

    /** The label put on the page explaining what the user is about to do.  Localized from UI_GUI_WIZARDS_CLONE_DETACH_SUMMARY. */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DETACH_SUMMARY,
                                                                                new Object[] { "SnapManager for Oracle"
                                                                        } );

    /** The label on the Next button.  Localized from UI_GUI_WIZARDS_CLONE_DETACH_NEXT_BUTTON_LABEL. */
    private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DETACH_NEXT_BUTTON_LABEL);

    /** The label on the force check box.  Localized from UI_GUI_WIZARDS_CLONE_DETACH_FORCE. */
    private static final String FORCE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DETACH_FORCE);

    /** Constructor.*/
    public WelcomePage() {
        super();
        // Detach turns off the force option. getForceLabel must still return a label because the
        // base class declares it.
        setShowForce(false);
    }

    /**
     * Performs the logic of moving to the next page in the wizard, nothing is specific to this
     * page for this operation so this method does nothing.
     *
     * @throws ValidationException If a validation exception is thrown.
     */
    @Override
    protected void handleNext()
            throws ValidationException {
        // Do nothing.
    }

    /**
     * Instantiates a new instance of the page that follows this page.
     *
     * @return The page that succeeds this one.
     */
    @Override
    protected WizardPage getNewNextPage() {
        // A new ProgressPage is built on each call and bound to the owning wizard. ProgressPage
        // casts that wizard to CloneDetachWizard for its title.
        return new ProgressPage(getWizard());
    }

    /**
     * Returns the page summary label's contents.
     *
     * @return PAGE_SUMMARY.
     */
    @Override
    protected String getPageSummary() {
        // The labels are static, so they are localized once at class load. The summary's
        // placeholder is filled with the product name.
        return PAGE_SUMMARY;
    }

    /**
     * Return the next button label.
     *
     * @return The next button label.
     */
    @Override
    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }

    /**
     * Return the force checkbox label.
     *
     * @return The force checkbox label.
     */
    @Override
    protected String getForceLabel() {
        return FORCE_LABEL;
    }
}
