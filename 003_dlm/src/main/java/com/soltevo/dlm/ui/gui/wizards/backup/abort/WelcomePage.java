package com.soltevo.dlm.ui.gui.wizards.backup.abort;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The backup abort wizard's welcome page.
 */
public class WelcomePage
        extends AbstractProgressWelcomePage
{

    /** Needed for finding localized messages. */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /** The summary displayed on the page. */
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.backup.abort.summary");

    /** The label of the Next button. */
    private static final String NEXT_LABEL = resources.getString("ui.gui.wizards.backup.abort.nextButtonLabel");

    /** The force checkbox's label. */
    private static final String FORCE_LABEL = resources.getString("ui.gui.wizards.backup.abort.force");

    /**
     * The constructor.
     */
    public WelcomePage()
    {
        super();
        // Shows the force checkbox. Its state is copied into the wizard's settings by
        // handleNext(), which requires a BackupAbortWizard.
        setShowForce(true);
    }

    /** {@inheritDoc} */
    @Override
    protected void handleNext()
            throws ValidationException
    {
        ((BackupAbortWizard) getWizard()).getSettings().setForced(isForce());
    }

    /** {@inheritDoc} */
    @Override
    protected WizardPage getNewNextPage()
    {
        // The progress page is built with this page's wizard, whose cast in getTitle() and
        // getServerHostName() requires a BackupAbortWizard.
        return new ProgressPage(getWizard());
    }

    /** {@inheritDoc} */
    @Override
    protected String getPageSummary()
    {
        return PAGE_SUMMARY;
    }

    /** {@inheritDoc} */
    protected String getNextButtonLabel()
    {
        return NEXT_LABEL;
    }

    /** {@inheritDoc} */
    @Override
    protected String getForceLabel()
    {
        return FORCE_LABEL;
    }
}
