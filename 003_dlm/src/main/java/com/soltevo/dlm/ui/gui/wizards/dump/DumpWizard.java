package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * A wizard for dumping DLM data. Just like with other
 * wizards, this class will construct and own an instance of Settings where all
 * data collected this far is kept.
 * 
 */
public class DumpWizard extends AbstractBaseWizard {

    private final static ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    
    private final static String WIZARD_TITLE = resources.getString("ui.gui.wizards.dump.title");

    /**
     * The pages read and write this one instance through getSettings. setSettings replaces it, and
     * getOperationExecutor then returns the new one.
     */
    private DumpSettings settings = new DumpSettings();

    /**
     * Constructor.
     * 
     * @param mainframe
     *            the parent window for this wizard.
     * @param modal
     *            true if the wizard is to be modal.
     */
    public DumpWizard(SFrame mainframe, boolean modal) {
        super(mainframe, modal);
    }

    public DumpSettings getSettings() {
        return settings;
    }
    
    public void setSettings(DumpSettings settings) {
        this.settings = settings;
    }

    public String getTitle() {
        return WIZARD_TITLE;
    }

    /**
     * Returns a new page on every call.
     */
    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    @Override
    public OperationExecutor getOperationExecutor() {
        // The settings object doubles as the executor, so ProgressPage runs the dump with exactly
        // the values the pages collected.
        return settings;
    }

}
