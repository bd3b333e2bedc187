/*
 * Shows progress while the profile operation runs, leads to FinishPage, and keeps cancel turned
 * off. Its title names the wizard's repository, and it reports the target database host from the
 * shared ProfileSettings.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String TITLE = resources.getString("ui.gui.wizards.profile.execute.title");

    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    /**
     * Returning false keeps the user from cancelling the profile operation once it has started.
     */
    protected boolean isCancelEnabled() {
        return false;
    }

    public String getTitle() {
        ProfileWizard pWizard = (ProfileWizard) getWizard();
        // The single placeholder in the localized title is filled with the repository name.
        return MessageFormat.format(TITLE, new Object[]{pWizard.getRepository().getName()});
    }

    protected String getServerHostName() {
        ProfileWizard pWizard = (ProfileWizard) getWizard();
        // Reads the host the database page stored in databaseJdbc; this throws if the progress
        // page is shown before that page has set it.
        return pWizard.getSettings().getDatabaseJdbc().getHost();
    }

}
