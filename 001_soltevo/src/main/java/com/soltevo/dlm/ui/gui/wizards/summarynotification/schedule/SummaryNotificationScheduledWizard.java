/*
 * Scheduled form of the summary notification wizard, with its own title, help key and component
 * name and the same welcome and finish page types as the parent. The constructor passes the
 * repository up, so the parent's settings hold it, and also keeps its own reference. initSettings
 * uses that reference to build a SummaryNotificationScheduledSettings and install it through
 * setSettings. Once installed, pages asking for settings and the operation executor both get the
 * scheduled settings object instead of the plain one.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.summarynotification.FinishPage;
import com.soltevo.dlm.ui.gui.wizards.summarynotification.SummaryNotificationWizard;
import com.soltevo.dlm.ui.gui.wizards.summarynotification.WelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * Wizard that configures a scheduled summary notification for a repository.
 */
public class SummaryNotificationScheduledWizard extends SummaryNotificationWizard {

    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_SCHEDULE_TITLE);
    public static final String WIZARD = "SUMMARY_NOTIFICATION_WIZARD";
    /**
     * Kept here because initSettings needs the repository to fill in the settings object that
     * replaces the parent's.
     */
    Repository repository;

    /**
     * Constructs and initializes a scheduled summary notification wizard.
     * 
     * @param parent
     * @param isModal
     * @param repository
     * @param profile
     */
    public SummaryNotificationScheduledWizard(SFrame parent, boolean isModal, Repository repository, Profile profile) {
        super(parent, isModal, repository);
        this.repository = repository;
        // The literal matches the WIZARD constant, so that constant can be used to look up this
        // component by name.
        this.setName("SUMMARY_NOTIFICATION_WIZARD");
    }

    @Override
    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.summary.notification.schedule.wizard.help.key");
    }

    protected void handleExceptionalCancel() {

    }

    protected void initSettings() {
        // After setSettings the plain settings made in the parent constructor are no longer used,
        // and the new object has the repository set but no other values yet.
        SummaryNotificationScheduledSettings summaryNotificationScheduledSettings = new SummaryNotificationScheduledSettings();
        summaryNotificationScheduledSettings.setRepository(repository);

        setSettings(summaryNotificationScheduledSettings);
    }

    @Override
    public String getTitle() {
        return WIZARD_TITLE;
    }

    /**
     * Return the welcome page for the summary notification schedule.
     */
    @Override
    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    /**
     * Return the finish page for the summary notification schedule.
     */
    @Override
    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }
}
