package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractCancellableProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The progressPage, derived from AbstractCancellableProgressPage
 */
public class ProgressPage extends AbstractCancellableProgressPage {
    /**
     * The resource bundle object
     */
    private static final ResourceBundle resources = GlobalContext
            .getSmoLocalizedProperties();

    /**
     * The page title format
     */
    private final static String TITLE = resources
            .getString("ui.gui.wizards.restore.execute.title");

    /**
     * Constructor
     *
     * @param wizard The owning wizard
     */
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    /**
     * Get the next page after progress 
     *
     * @return The next page
     */
    @Override
    protected WizardPage getNewNextPage() {
        // After progress the finish page chooses its message from the recovery type stored in the
        // wizard settings.
        return new FinishPage();
    }

    /**
     * Get the title of this page
     *
     * @return The page title
     */
    public String getTitle() {
        RestoreWizard rWizard = (RestoreWizard) getWizard();
        // The title pattern receives the database name as {0} and the profile name as {1}.
        return MessageFormat.format(TITLE, rWizard.getProfile().getDbName(),
                rWizard.getProfile().getName());
    }

    /**
     * Get the host name
     *
     * @return The host name
     */
    protected String getServerHostName() {
        // Read from the wizard's profile on each call rather than cached on this page.
        return ((RestoreWizard) getWizard()).getProfile().getHost();
    }

    /**
     * Get the abort message title
     *
     * @return The abort message title
     */
    protected String getAbortMessageTitle() {
        return resources.getString("ui.gui.restore.abortTitle");
    }

    /**
     * Get the string representation of failed abort
     *
     * @return The string representation of failed abort
     */
    protected String getFailedAbortMessage() {
        return resources.getString("ui.gui.wizards.restore.unableToAbort");
    }

}
