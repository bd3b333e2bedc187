/*
 * Drives the clone wizard's cancellable progress step. It titles the page with the profile's
 * database name and the backup name, and reports the profile's host as the server name. It
 * supplies the localized abort texts and names a new FinishPage as the next step.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractCancellableProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractCancellableProgressPage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /**
     * A MessageFormat pattern, filled in on each getTitle call instead of once at load.
     */
    private static final String TITLE = resources
                                                  .getString("ui.gui.wizards.clone.execute.title");

    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        CloneWizard cWizard = (CloneWizard) getWizard();
        // The database name is argument 0 and the backup name argument 1. This uses getName,
        // whereas ExecutePage shows the backup's label.
        return MessageFormat.format(TITLE, cWizard.getProfile().getDbName(),
                                    cWizard.getBackup().getName());
    }

    @Override
    protected String getServerHostName() {
        return ((CloneWizard) getWizard()).getProfile().getHost();
    }

    @Override
    protected String getAbortMessageTitle() {
        return resources.getString("ui.gui.clone.abortTitle");
    }

    @Override
    protected String getFailedAbortMessage() {
        return resources.getString("ui.gui.wizards.clone.unableToAbort");
    }
}
