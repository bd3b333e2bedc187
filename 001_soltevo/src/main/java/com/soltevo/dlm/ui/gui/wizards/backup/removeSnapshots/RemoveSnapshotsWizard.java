package com.soltevo.dlm.ui.gui.wizards.backup.removeSnapshots;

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
 * This class implements the Remove Snapshots Wizard.
 * 
 */
public class RemoveSnapshotsWizard extends AbstractRPBWizard {

    /**
     * This is built once when the class loads, so the title keeps the message text from that
     * moment.
     */
    private static final String WIZARD_TITLE= MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FREE_TITLE, new Object[] { "SnapManager for Oracle" });

    /**
     * Field initializers run after the superclass constructor returns, so settings is still null
     * during that call.
     */
    private RemoveSnapshotsSettings settings = new RemoveSnapshotsSettings();


    /**
     * @see netapp.sumo.toolkit.gui.wizard.Wizard#getTopicKey()
     */
    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.free.wizard.help.key");
    }

    /**
     * Creates a new <code>RemoveSnapshotsWizard</code> for removing the
     * snapshots of the specified backup.
     * 
     * @param parent -
     *            parent UI object
     * @param isModal -
     *            wizard is modal indicator
     * @param repository -
     *            the repository holding the profile.
     * @param profile -
     *            the profile the backup belongs to.
     * @param backup -
     *            the backup whose snapshots are removed.
     */
    public RemoveSnapshotsWizard(SFrame parent, boolean isModal, Repository repository, Profile profile,
            Backup backup) {
        super(parent, isModal, repository, profile, backup);
        settings.setProfile(profile);
        // The backup must not be null. Only its ID is kept for the free operation.
        settings.setBackupID(backup.getId());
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
        return new WelcomePage();
    }

    /**
     * @see netapp.sumo.toolkit.gui.wizard.Wizard#getFinishWizardPage()
     */
    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }
    
    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractOperationWizard#getOperationExecutor()
     */
    public OperationExecutor getOperationExecutor() {
        // This is the same object getSettings() returns, so setSettings() also replaces the
        // executor that runs the operation.
        return settings;
    }

    /**
     * @return Returns the settings.
     */
    public RemoveSnapshotsSettings getSettings() {
        return settings;
    }

    /**
     * @param settings The settings to set.
     */
    public void setSettings(RemoveSnapshotsSettings settings) {
        this.settings = settings;
    }
    
}
