package com.soltevo.dlm.ui.gui.wizards.profile.check;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Class : ProgressPage Description: This wizard page is used to perform the actual profile check operation
 */

public class ProgressPage extends AbstractLongRunningProgressPage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String TITLE = resources.getString("ui.gui.wizards.profile.check.progress.title");

    /**
     * Constructor: ProgressPage Description: Constructor only takes wizard as argument
     * 
     * @param wizard
     *            Wizard - the passed wizard
     */
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    /**
     * Method : getNewNextPage Description: Get a new instance of the finish page
     * 
     * @return WizardPage - a new FinishPage
     */
    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    /**
     * Method : getTitle Description: Return a message indicating the profile being checked
     * 
     * @return String - the title
     */
    public String getTitle() {
        // The cast assumes this page only ever runs inside a ProfileCheckWizard; any other wizard
        // gives ClassCastException.
        ProfileCheckWizard pcWizard = (ProfileCheckWizard) getWizard();
        // {0} in TITLE is replaced by the profile name; under MessageFormat rules, single quotes
        // in the bundle text act as escapes.
        return MessageFormat.format(TITLE, new Object[] { pcWizard.getProfile().getName() });
    }

    /**
     * Method : getServerHostName Description: Get the host name of the server
     * 
     * @return String - the host name
     */
    @Override
    protected String getServerHostName() {
        // The host comes from the selected profile, so each check targets that profile's server.
        return ((ProfileCheckWizard) getWizard()).getProfile().getHost();
    }
}
