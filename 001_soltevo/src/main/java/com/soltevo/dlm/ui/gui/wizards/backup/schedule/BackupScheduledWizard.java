package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class BackupScheduledWizard extends BackupWizard {

    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_TITLE, new Object[]{"SnapManager for Oracle"});
    
    public static final String WIZARD = "BACKUP_WIZARD";

    /**
     * Creates a new <code>BackupScheduledWizard</code> for scheduling backups
     * of the database of the specified profile.
     * 
     * @param parent
     *            parent UI object
     * @param isModal
     *            wizard is modal indicator
     * @param repository
     *            the repository holding the profile.
     * @param profile
     *            the profile to schedule backups for.
     */
    public BackupScheduledWizard(SFrame parent, boolean isModal, Repository repository, Profile profile) {
        super(parent, isModal, repository, profile);
        // The fixed name is assigned only after the superclass constructor has run.
        setName(WIZARD);
    }
    
    /**
     * @see com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard#getTopicKey()
     */
    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.schedule.wizard.help.key");
    }

    protected void initSettings() {
        BackupScheduledSettings backupScheduledSettings = new BackupScheduledSettings();
        // Only the profile is set here. Schedule fields and backup options stay unset until
        // something assigns them.
        backupScheduledSettings.setProfile(getProfile());

        setSettings(backupScheduledSettings);        
    }

    /**
     * @see netapp.sumo.toolkit.gui.wizard.Wizard#getTitle()
     */
    public String getTitle() {
        return WIZARD_TITLE;
    }

    /**
     * @see netapp.sumo.toolkit.gui.wizard.Wizard#getWelcomeWizardPage()
     */
    public WelcomeWizardPage getWelcomeWizardPage() {
        // WelcomePage and FinishPage here resolve to the classes in this schedule package.
        return new WelcomePage();
    }

    /**
     * @see netapp.sumo.toolkit.gui.wizard.Wizard#getFinishWizardPage()
     */
    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    /**
     * @see com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard#handleExceptionalCancel()
     */
    protected void handleExceptionalCancel() {
        // intentionally does nothing
    }
}
