/*
 * Sets up the history delete wizard. The constructor builds one settings object from the chosen
 * profile and operation names. That same object is the operation executor that the progress page
 * runs, and the place the finish page reads error text from. Factory methods supply the welcome
 * and finish pages, while the title and help topic key come from localized messages and GUI
 * configuration.
 */
package com.soltevo.dlm.ui.gui.wizards.history.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Properties;
import java.util.Set;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * This class is the implementation of the History Delete wizard.
 */
public class HistoryDeleteWizard extends AbstractBaseWizard {

    /**
     * Localized once when the class loads, with the product name filled into the message.
     */
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_HISTORY_DELETE_TITLE, new Object[]{"SnapManager for SAP"});

    private HistoryDeleteSettings settings;

    public static final String WIZARD = "HISTORY_DELETE_WIZARD";

    public HistoryDeleteWizard(SFrame parent, boolean isModal, Profile profile, Set<String> operations) {
        super(parent, isModal);
        this.setName(WIZARD);
        this.settings = new HistoryDeleteSettings();
        this.settings.setProfile(profile);
        this.settings.setOperations(operations);
    }

    @Override
    public String getTopicKey() {
        Properties config = GlobalContext.getGUIConfigManager().getProperties();
        // Properties.getProperty gives null when this key is absent from the GUI configuration.
        return config.getProperty("ui.gui.history.delete.wizard.help.key");
    }

    @Override
    public String getTitle() {

        return WIZARD_TITLE;
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    @Override
    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    public HistoryDeleteSettings getSettings() {
        return settings;
    }

    /**
     * Replacing settings also changes what getOperationExecutor returns, since both hand out this
     * field.
     */
    public void setSettings(HistoryDeleteSettings settings) {
        this.settings = settings;
    }

    @Override
    public OperationExecutor getOperationExecutor() {
        return settings;
    }

}
