/*
 * Wizard for configuring a repository's summary notification, with a welcome page before the data
 * pages and a finish page after them. It creates one SummaryNotificationSettings holding the given
 * repository. Pages fetch that settings object through getSettings to store their input, and
 * getOperationExecutor returns the same object, so whatever the pages wrote is what gets executed.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class SummaryNotificationWizard extends AbstractBaseWizard {

    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_WIZARD_TITLE);
    private SummaryNotificationSettings settings = new SummaryNotificationSettings();

    public SummaryNotificationWizard(SFrame parent, boolean isModal, Repository repo) {
        super(parent, isModal);
        settings.setRepository(repo);
    }

    public String getTopicKey() {
        // Read from the GUI configuration properties on each call; Properties.getProperty returns
        // null when the key is absent.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.summary.notification.help.key");
    }

    public SummaryNotificationSettings getSettings() {
        return settings;
    }

    /**
     * The replacement becomes the executor too, and it keeps no repository unless the caller set
     * one on it.
     */
    public void setSettings(SummaryNotificationSettings settings) {
        this.settings = settings;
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

    @Override
    public OperationExecutor getOperationExecutor() {
        return settings;
    }
}
