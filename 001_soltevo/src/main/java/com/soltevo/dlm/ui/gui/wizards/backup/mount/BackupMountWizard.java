/*
 * Runs the mount wizard for one backup of a profile: it supplies the welcome and finish pages and
 * owns one BackupMountSettings object that the later pages read or fill. The settings start with
 * the profile and backup id from the constructor. The same object is returned as the operation
 * executor, so whatever the pages store in it is exactly what is executed.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPBWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class BackupMountWizard extends AbstractRPBWizard {
    /**
     * Localized once when the class loads, with the product name filled into the message.
     */
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_MOUNT_TITLE, new Object[]{"SnapManager for Oracle"});

    private BackupMountSettings settings;

    public BackupMountWizard(SFrame parent, boolean wizzardModal, Repository repository, Profile p, Backup backup) {
        super(parent, wizzardModal, repository, p, backup);
        // Created before any page exists; pages cast getWizard() to this class and call
        // getSettings().setX, so it must not be null.
        settings = new BackupMountSettings();
        settings.setProfile(p);
        // The backup must not be null here, since its id is read at once.
        settings.setBackupId(backup.getId());
    }

    public String getTopicKey() {
        // Read from the GUI configuration on each call; if the key is absent the topic key is
        // null.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.mount.wizard.help.key");
    }

    public String getTitle() {
        return WIZARD_TITLE;
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    public OperationExecutor getOperationExecutor() {
        // Returns the settings themselves, so replacing them through setSettings also changes what
        // is executed.
        return settings;
    }

    /*
      Getters and Setters
     */
    public BackupMountSettings getSettings() {
        return settings;
    }

    public void setSettings(BackupMountSettings settings) {
        this.settings = settings;
    }
}
