package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The ProgressPage class is where the activity occurs to do the operation and
 * the user is presented with the results of progress made.
 */
public class ProgressPage extends AbstractLongRunningProgressPage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    private static final String TITLE = resources.getString("ui.gui.wizards.backup.mount.progress.title");

    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    /**
     * The backup comes from the wizard's constructor arguments, not from the settings.
     */
    public String getTitle() {
        BackupMountWizard bmWizard = (BackupMountWizard) getWizard();

        // return title with backup name
        return MessageFormat.format(TITLE, bmWizard.getBackup().getName());
    }

    /**
     * The facade is created for the profile's host. The mount settings do not set a server address
     * themselves.
     */
    @Override
    protected String getServerHostName() {
        return ((BackupMountWizard) getWizard()).getProfile().getHost();
    }
}
