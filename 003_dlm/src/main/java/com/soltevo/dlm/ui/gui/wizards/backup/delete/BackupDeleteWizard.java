package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.List;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * The BackupDeleteWizard class manages the data and flow in the backups delete
 * wizard. Typically it just contains the list of wizard pages in the proper
 * order and some settings to give to the operation. When the finish button is
 * pressed the OperationExecutor is invoked to actually execute the operation.
 */
public class BackupDeleteWizard extends AbstractBaseWizard {

    /**
     * Resolved once, when the class loads.
     */
    private static final String WIZARD_TITLE = GlobalContext.getSmoLocalizedProperties()
            .getString("ui.gui.wizards.backup.delete.title");
    
    /**
     * The settings object is also the OperationExecutor, so setSettings replaces both the data the
     * pages read and what runs on finish.
     */
    private BackupDeleteSettings settings = new BackupDeleteSettings();

    public BackupDeleteWizard(SFrame parent, boolean isModal, List<CBPRHierarchy> cbprs) {
        super(parent, isModal);
        
        // The list is stored by reference, so later changes by the caller show up in the settings.
        settings.setCbprs(cbprs);
    }

    @Override
    public String getTitle() {
        return WIZARD_TITLE;
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    public BackupDeleteSettings getSettings() {
        return settings;
    }

    public void setSettings(BackupDeleteSettings settings) {
        this.settings = settings;
    }

    @Override
    public OperationExecutor getOperationExecutor() {
        return settings;
    }
}
