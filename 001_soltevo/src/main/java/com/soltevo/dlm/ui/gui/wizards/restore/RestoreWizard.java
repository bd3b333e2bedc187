/*
 * Builds the restore wizard window around a single RestoreSettings object, which the pages share
 * and which is also returned as the operation executor. The constructor seeds the settings with
 * the profile and the backup the base class holds. It then starts a background thread that loads
 * the profile's database structure. The remaining methods supply the base wizard with its size,
 * help topic, title, welcome and finish pages, and saved-bounds key.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPBWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.WizardHelpButtonPanel;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.DatabaseStructureLoadingThread;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.LoadingThreadProducer;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class RestoreWizard extends AbstractRPBWizard implements LoadingThreadProducer {

    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_TITLE,
            new Object[]{"SnapManager for Oracle"});

    private RestoreSettings settings;
    private DatabaseStructureLoadingThread loadingThread;

    /**
     * The loading thread is set before startLoading runs, because startLoading wraps whatever
     * loadingThread holds at that moment. Loading therefore begins as soon as the wizard is
     * constructed.
     */
    public RestoreWizard(SFrame parent, boolean isModal, Backup backup, Profile profile, Repository repository) {
        super(parent, isModal, repository, profile, backup);
        settings = new RestoreSettings();
        settings.setProfile(profile);
        settings.setBackup(getBackup());
        setLoadingThread(new RestoreDatabaseStructureLoadingThread(profile, this));
        startLoading();
    }

    @Override
    public Dimension getInitialSize() {
        return new Dimension(LAFProperties.RESTORE_WIZARD_WINDOW_WIDTH, LAFProperties.RESTORE_WIZARD_WINDOW_HEIGHT);
    }

    public String getTopicKey() {
        // Looks up the help key in the GUI configuration properties, so the result is null if that
        // property is absent.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.restore.wizard.help.key");
    }

    public void setLoadingThread(DatabaseStructureLoadingThread loadingThread) {
        this.loadingThread = loadingThread;
    }

    public DatabaseStructureLoadingThread getLoadingThread() {
        return loadingThread;
    }

    protected void startLoading() {
        // Each call starts a new Thread on the same runnable, so calling it again runs the loader
        // a second time.
        new Thread(loadingThread).start();
    }

    @Override
    protected void createButtonPanel() {
        WizardHelpButtonPanel buttonPanel = new WizardHelpButtonPanel(this, getHelpTopicID());
        setButtonPanel(buttonPanel);
    }

    public RestoreSettings getSettings() {
        return settings;
    }

    /**
     * Replacing the settings also changes what getOperationExecutor returns. The new object does
     * not receive the constructor's profile and backup.
     */
    public void setSettings(RestoreSettings settings) {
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

    protected void handleExceptionalCancel() {
    }

    @Override
    public UserPreferencesManager.PanelBoundsName getPanelBoundsName() {
        UserPreferencesManager.PanelBoundsName result = UserPreferencesManager.PanelBoundsName.RESTORE_WIZARD_BOUNDS;
        return result;
    }
}
