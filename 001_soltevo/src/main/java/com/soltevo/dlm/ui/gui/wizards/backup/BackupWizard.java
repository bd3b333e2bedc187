/*
 * Builds the backup-creation wizard. It owns one BackupSettings object that every page reads and
 * writes through getSettings, and it starts a background thread that loads the database structure
 * for the profile as soon as the wizard is built. Factory methods here supply the welcome and
 * finish pages, and the title, help key, initial size and saved-bounds key tell the base wizard
 * how to present itself. The same settings object is also returned as the operation executor, so
 * the values the pages collect are the ones the operation runs with.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.DatabaseStructureLoadingThread;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.LoadingThreadProducer;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class BackupWizard extends AbstractRPWizard implements LoadingThreadProducer {
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TITLE, new Object[]{"SnapManager for Oracle"});
    private BackupSettings settings;
    private DatabaseStructureLoadingThread loadingThread;
    public static final String WIZARD = "BACKUP_WIZARD";

    /**
     * The super call comes first because initSettings reads getProfile. Settings are created
     * before the loading thread starts, and loading begins right away, so the structure load runs
     * alongside the wizard pages. Because initSettings and startLoading can be overridden and are
     * called from this constructor, a subclass override runs before that subclass's own field
     * initializers.
     */
    public BackupWizard(SFrame parent, boolean isModal, Repository repository, Profile profile) {
        super(parent, isModal, repository, profile);
        this.setName("BACKUP_WIZARD");
        this.initSettings();
        this.setLoadingThread(new BackupDatabaseStructureLoadingThread(profile));
        this.startLoading();
    }

    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.create.wizard.help.key");
    }

    protected void initSettings() {
        this.settings = new BackupSettings();
        this.settings.setProfile(this.getProfile());
    }

    public void setLoadingThread(DatabaseStructureLoadingThread loadingThread) {
        this.loadingThread = loadingThread;
    }

    public DatabaseStructureLoadingThread getLoadingThread() {
        return this.loadingThread;
    }

    protected void startLoading() {
        (new Thread(this.loadingThread)).start();
    }

    public Dimension getInitialSize() {
        return new Dimension(LAFProperties.BACKUP_WIZARD_WINDOW_WIDTH, LAFProperties.BACKUP_WIZARD_WINDOW_HEIGHT);
    }

    public UserPreferencesManager.PanelBoundsName getPanelBoundsName() {
        UserPreferencesManager.PanelBoundsName result = UserPreferencesManager.PanelBoundsName.BACKUP_WIZARD_BOUNDS;
        return result;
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

    protected void handleExceptionalCancel() {
    }

    public BackupSettings getSettings() {
        return this.settings;
    }

    public void setSettings(BackupSettings settings) {
        this.settings = settings;
    }

    /**
     * Returns the settings object itself, so the operation runs with exactly the values the pages
     * stored; replacing it through setSettings changes what runs.
     */
    public OperationExecutor getOperationExecutor() {
        return this.settings;
    }
}
