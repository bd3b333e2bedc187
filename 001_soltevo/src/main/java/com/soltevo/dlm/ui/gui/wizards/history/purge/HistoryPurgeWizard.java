/*
 * Sets up the history purge wizard for a set of profiles and a repository connection, both stored
 * in a HistoryPurgeSettings object that the constructor creates. That object is handed out as the
 * operation executor, so the purge progress page runs the purge through it. Factory methods supply
 * the welcome and finish pages, and the title and help topic key come from localized messages and
 * GUI configuration.
 */
package com.soltevo.dlm.ui.gui.wizards.history.purge;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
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
 * This class is the implementation of the History Purge wizard.
 */
public class HistoryPurgeWizard extends AbstractBaseWizard {

    /**
     * Localized once at class load, with the product name as the message parameter.
     */
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_HISTORY_PURGE_TITLE, new Object[]{"SnapManager for SAP"});

    private HistoryPurgeSettings settings;

    public static final String WIZARD = "HISTORY_PURGE_WIZARD";

    public HistoryPurgeWizard(SFrame parent, boolean isModal,
	    Set<Profile> profiles, RepositoryConnectionInfo repoInfo) {
	super(parent, isModal);
	this.setName(WIZARD);
	this.settings = new HistoryPurgeSettings();
	this.settings.setRepoInfo(repoInfo);
	this.settings.setProfiles(profiles);
    }

    @Override
    public String getTopicKey() {
	Properties config = GlobalContext.getGUIConfigManager().getProperties();
	// Returns null if this help key is missing from the GUI configuration.
	return config.getProperty("ui.gui.history.purge.wizard.help.key");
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

    public HistoryPurgeSettings getSettings() {
	return settings;
    }

    /**
     * Because getOperationExecutor returns this field, a replacement settings object is the one
     * that runs the purge.
     */
    public void setSettings(HistoryPurgeSettings settings) {
	this.settings = settings;
    }

    @Override
    public OperationExecutor getOperationExecutor() {
	return settings;
    }

}
