package com.soltevo.dlm.ui.gui.wizards.backup.abort;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The progress page for backup abort operation.
 */
public class ProgressPage
        extends AbstractLongRunningProgressPage
{

    /** Needed for finding localized messages. */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /** The title of the page. */
    private static final String TITLE = resources.getString("ui.gui.wizards.backup.abort.progress.title");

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
        BackupAbortWizard baWizard = (BackupAbortWizard) getWizard();
        // The localized pattern gets {0} = the name of the backup being aborted. The cast requires
        // a BackupAbortWizard.
        return MessageFormat.format(TITLE, baWizard.getBackup().getName());
    }

    /** {@inheritDoc} */
    @Override
    protected String getServerHostName()
    {
        // The abort is tracked on the host of the wizard's profile.
        return ((BackupAbortWizard) getWizard()).getProfile().getHost();
    }

}
