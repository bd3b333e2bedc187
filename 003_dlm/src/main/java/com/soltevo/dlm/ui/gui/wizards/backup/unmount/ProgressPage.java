package com.soltevo.dlm.ui.gui.wizards.backup.unmount;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Progress page shown while a backup is being unmounted.
 */
public class ProgressPage extends AbstractLongRunningProgressPage
{
    private static final ResourceBundle resources =
            GlobalContext.getSmoLocalizedProperties();

    private static final String TITLE = resources.getString("ui.gui.wizards.backup.unmount.progress.title"); 
    
    /**
     * Construct a new ProgressPage.
     * 
     * @param wizard the wizard to which this page belongs.
     */
    public ProgressPage(final Wizard wizard)
    {
        super(wizard);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }
    
    /**
     * Assumes the page belongs to a BackupUnmountWizard; any other wizard fails the cast. The
     * backup's name fills placeholder {0} of the localized title.
     */
    public String getTitle()
    {
        BackupUnmountWizard buWizard = (BackupUnmountWizard)this.getWizard();
        return MessageFormat.format(TITLE,buWizard.getBackup().getName());
    }

    /**
     * Specify the server hostname for this wizard.
     * 
     * @return the server hostname of the server to which this wizard connects.
     */
    @Override
    protected String getServerHostName() {
        return ((BackupUnmountWizard)this.getWizard()).getProfile().getHost();
    }

}
