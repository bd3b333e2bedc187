/*
 * Cancellable progress page shown while the backup runs. Its backup-specific parts are the title,
 * the host to contact, the abort messages, and FinishPage as the next page. The methods read their
 * data from the hosting BackupWizard's profile.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractCancellableProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The progress page for the backup operation.
 */
public class ProgressPage
        extends AbstractCancellableProgressPage
{

    /** Needed for finding localized messages. */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /** The title of the page. */
    private static final String TITLE = resources.getString("ui.gui.wizards.backup.execute.title");

    /**
     * The constructor.
     * 
     * @param wizard
     *            the wizard the page belongs to
     */
    public ProgressPage(Wizard wizard)
    {
        super(wizard);
    }

    /** {@inheritDoc} */
    @Override
    protected WizardPage getNewNextPage()
    {
        return new FinishPage();
    }

    /** {@inheritDoc} */
    public String getTitle()
    {
        BackupWizard bWizard = (BackupWizard) getWizard();
        // The title pattern receives the profile's database name as {0} and the profile name as
        // {1}. The cast requires the page to be hosted by a BackupWizard.
        return MessageFormat.format(TITLE, bWizard.getProfile().getDbName(), bWizard.getProfile().getName());
    }

    /** {@inheritDoc} */
    @Override
    protected String getServerHostName()
    {
        // The host comes from the same wizard profile used for the title.
        return ((BackupWizard) getWizard()).getProfile().getHost();
    }

    /** {@inheritDoc} */
    @Override
    protected String getAbortMessageTitle()
    {
        return resources.getString("ui.gui.backup.abortTitle");
    }

    /** {@inheritDoc} */
    @Override
    protected String getFailedAbortMessage()
    {
        return resources.getString("ui.gui.wizards.backup.unableToAbort");
    }

}
