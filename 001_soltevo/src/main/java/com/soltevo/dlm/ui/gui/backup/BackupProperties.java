/*
 * A properties dialog for one backup, built from seven tabs: operation, backup, database, verify,
 * server, resources and logs. display opens the backup's repository, creates each tab lazily, adds
 * the tabs and shows the dialog; the tab fields stay null until it runs. saveSettings first
 * validates six tabs. It then builds a BackupUpdateSettings from the profile name, the backup id,
 * the operation tab's comment and the three backup tabs. It runs that settings object against a
 * facade for the backup's repository, and finally refreshes the backup in the tree state and every
 * tab. While refresh runs, the refreshing flag stops change notifications from marking the dialog
 * as having pending changes.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.backup.tab.DatabaseTab;
import com.soltevo.dlm.ui.gui.backup.tab.VerifyTab;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedOperationDialog;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.LogMessageProducer;
import com.soltevo.dlm.ui.gui.common.LogsTab;
import com.soltevo.dlm.ui.gui.common.Refreshable;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.common.tab.AbstractOperationTab;
import com.soltevo.dlm.ui.gui.common.tab.GeneralTab;
import com.soltevo.dlm.ui.gui.common.tab.ResourcesTab;
import com.soltevo.dlm.ui.gui.common.tab.ServersTab;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

public class BackupProperties extends AbstractTabbedOperationDialog implements Changeable, LogMessageProducer, Refreshable
{

    /**
     * The backup being edited; tabs reach it through getBackup.
     */
    private Backup backup;
    private Profile profile;

    /**
     * These backup-specific tabs both validate and write their values into BackupUpdateSettings on
     * save.
     */
    private ValidatableBackupTab generalTab;
    private ValidatableBackupTab databaseTab;
    private ValidatableBackupTab verifyTab;

    /**
     * These are the shared operation tabs; operationTab supplies the comment sent with the update.
     */
    private GeneralTab operationTab;
    private AbstractOperationTab resourcesTab;
    private AbstractOperationTab serverTab;
    private LogsTab logsTab;

    /**
     * Special toggle used to prevent propagating changes while the object is
     * refreshing its GUI. We do this so that we do not inadvertently mark this
     * object as having pending changes during the refresh.
     */
    private boolean refreshing;

    /**
     * No tabs are built here, so display must run before saveSettings, refresh or setEnabledAll,
     * which all use the tab fields.
     */
    public BackupProperties(Repository repos, Profile profile, Backup backup, JFrame parent)
    {
        super(parent, backup);

        this.profile = profile;
        this.backup = backup;

        // Refreshes the backup's tree state as the dialog opens.
        TreeStateManager.getInstance().refreshBackup(this.backup);

        this.setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
        this.setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
    }

    public String getTopicKey()
    {
        // The help topic key is read from the GUI configuration properties rather than hard-coded.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.properties.help.key");
    }

    public Backup getBackup()
    {
        return backup;
    }

    public Profile getProfile()
    {
        return profile;
    }

    /**
     * Tabs call this on edits; it goes through the setHasPendingChanges override, so edits made
     * during refresh are ignored.
     */
    public void changed()
    {
        setHasPendingChanges(true);
    }

    /**
     * The base fields are set before the tabs write, so a tab can still override anything it sets;
     * a tab's ValidationException aborts the build.
     */
    protected BackupUpdateSettings createBackupUpdateSettings() throws ValidationException
    {
        TreeStateManager.getInstance().refreshBackup(backup);
        BackupUpdateSettings settings = new BackupUpdateSettings();
        settings.setProfileName(profile.getName());
        settings.setBackupId(backup.getId());
        settings.setComment(operationTab.getComment());
        generalTab.updateSettings(settings);
        databaseTab.updateSettings(settings);
        verifyTab.updateSettings(settings);
        return settings;
    }

    public void saveSettings() throws ValidationException
    {
        // Validation runs first, so invalid input throws before any settings are built or any
        // operation runs.
        validateInput();
        BackupUpdateSettings settings = createBackupUpdateSettings();

        try
        {
            // Both operation and facade failures become ValidationException, so callers handle a
            // single type; on failure the method exits before refreshGUI.
            settings.executeOperation(SnapManager.createFacade(ReadOnlyRepositoryCacheManager.getInstance().openRepository(backup.getRepositoryDescriptor())));
            refreshBackup();
        }
        catch (OperationException e)
        {
            throw Utils.createValidationException(e);
        }
        catch (SmoException e)
        {
            throw Utils.createValidationException(e);
        }
        refreshGUI();
    }

    /**
     * Tabs are checked in this order and the first failure stops the rest.
     */
    private void validateInput() throws ValidationException
    {
        try
        {
            generalTab.validateInput();
            databaseTab.validateInput();
            verifyTab.validateInput();
            resourcesTab.validateInput();
            operationTab.validateInput();
            serverTab.validateInput();
        }
        catch (OperationException e)
        {
            throw Utils.createValidationException(e);
        }
        catch (SmoException e)
        {
            throw Utils.createValidationException(e);
        }
    }

    private void refreshBackup()
    {
        TreeStateManager.getInstance().refreshBackup(backup);
    }

    private void refreshGUI()
    {
        refresh();
    }

    /**
     * The finally block clears the flag even if a tab throws, so later edits are still recorded.
     */
    public void refresh()
    {
        try
        {
            refreshing = true;
            super.refresh();
            operationTab.refreshGUI(backup);
            generalTab.refreshGUI(backup);
            databaseTab.refreshGUI(backup);
            verifyTab.refreshGUI(backup);
            resourcesTab.refreshGUI(backup);
        }
        finally
        {
            refreshing = false;
        }
    }

    protected String getDialogTitle()
    {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROPS_TITLE);
    }

    /**
     * The order of addTab calls sets the order of the tabs in the dialog.
     */
    public void display()
    {
        // The backup's repository is opened through the cache before any tab is created.
        ReadOnlyRepositoryCacheManager.getInstance().openRepository(backup.getRepositoryDescriptor());

        operationTab = getOperationTab();
        addTab("Operation", operationTab);

        generalTab = getGeneralTab();
        addTab("Backup", generalTab);

        databaseTab = getDatabaseTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_DATABASE), databaseTab);

        verifyTab = getVerifyTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY_TAB), verifyTab);

        serverTab = getServerTab();
        addTab("Server", serverTab);

        resourcesTab = getResourceTab();
        addTab("Resources", resourcesTab);

        logsTab = getLogsTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_LOG_MESSAGE_FRAME_TITLE), logsTab);

        setTitle(backup.getLabel() + " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES));
        // The dialog is packed to its components before it is shown.
        pack();
        setVisible(true);
    }

    /**
     * Calls made while refreshing are dropped, not queued, so a refresh never flags the dialog as
     * changed.
     */
    public void setHasPendingChanges(boolean hasPendingChanges)
    {
        if (!refreshing)
        {
            super.setHasPendingChanges(hasPendingChanges);
        }
    }

    /**
     * The getters create each tab once. This GeneralTab is the backup package class, not the
     * common GeneralTab used as operationTab.
     */
    private ValidatableBackupTab getGeneralTab()
    {
        if (generalTab == null)
        {
            generalTab = new com.soltevo.dlm.ui.gui.backup.tab.GeneralTab(this);
        }
        return generalTab;
    }

    private ValidatableBackupTab getDatabaseTab()
    {
        if (databaseTab == null)
        {
            databaseTab = new DatabaseTab(this);
        }
        return databaseTab;
    }

    private ValidatableBackupTab getVerifyTab()
    {
        if (verifyTab == null)
        {
            verifyTab = new VerifyTab(this);
        }
        return verifyTab;
    }

    private AbstractOperationTab getServerTab()
    {
        if (serverTab == null)
        {
            serverTab = new ServersTab(this, getBackup());
        }
        return serverTab;
    }

    private GeneralTab getOperationTab()
    {
        if (operationTab == null)
        {
            operationTab = new GeneralTab(this, getBackup());
        }
        return operationTab;
    }

    private AbstractOperationTab getResourceTab()
    {
        if (resourcesTab == null)
        {
            resourcesTab = new ResourcesTab(this, getBackup());
        }
        return resourcesTab;
    }

    private LogsTab getLogsTab()
    {
        if (logsTab == null)
        {
            logsTab = new LogsTab(this);
            // Registration happens only on first creation; setVisible(false) undoes it.
            logsTab.registerForLogs(backup);
        }
        return logsTab;
    }

    /**
     * Button disabling also disables every tab, so no input can change while the buttons are off.
     */
    protected void disableButtons()
    {
        super.disableButtons();
        setEnabledAll(false);
    }

    protected void enableButtons()
    {
        super.enableButtons();
        setEnabledAll(true);
    }

    /**
     * Depends on every tab having been created by display.
     */
    public void setEnabledAll(boolean enabled)
    {
        generalTab.setEnabledAll(enabled);
        databaseTab.setEnabledAll(enabled);
        verifyTab.setEnabledAll(enabled);
        operationTab.setEnabledAll(enabled);
        serverTab.setEnabledAll(enabled);
        resourcesTab.setEnabledAll(enabled);
        logsTab.setEnabledAll(enabled);
    }

    /**
     * Log messages come straight from the backup model.
     */
    public List<LogMessage> getLogMessages()
    {
        return backup.getLogMessages();
    }

    /**
     * Hiding the dialog deregisters the logs tab from the backup; showing it does not register it
     * again.
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (!visible)
        {
            logsTab.deregisterForLogs(backup);
        }
    }
}
