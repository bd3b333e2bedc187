/*
 * Sets up the backup unmount flow. The constructor fills a BackupUnmountSettings with the profile
 * and backup id, and that same object serves as both the settings and the operation executor. The
 * wizard also supplies its welcome and finish pages, its title and a help topic key read from GUI
 * configuration.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.unmount;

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

/**
 * The wizard to unmount a backup
 *
 */
public class BackupUnmountWizard extends AbstractRPBWizard {

    private static final String WIZARD_TITLE = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_UNMOUNT_TITLE,
                    new Object[]{"SnapManager for Oracle"});

    private BackupUnmountSettings settings;

    public BackupUnmountWizard(SFrame parent, boolean isModal, Repository repository,
            Profile profile, Backup backup) {
        super(parent, isModal, repository, profile, backup);
        // The forced flag starts false; the welcome page sets it when the user presses Next.
        settings = new BackupUnmountSettings();
        settings.setProfile(profile);
        // The backup must be non-null, and only its id is stored here; the progress page reads the
        // backup's name through the wizard instead.
        settings.setBackupId(backup.getId());
    }

    public String getTopicKey() {
        // Properties.getProperty returns null when this key is missing from the configuration.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty(
                "ui.gui.backup.unmount.wizard.help.key");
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
        // The settings object is itself the executor, so replacing it through setSettings also
        // changes what is run.
        return settings;
    }

    public BackupUnmountSettings getSettings() {
        return settings;
    }

    public void setSettings(BackupUnmountSettings settings) {
        this.settings = settings;
    }
}
