/*
 * Properties dialog for one clone. It builds Operation, Server, Resources and Logs tabs and lets
 * the user edit the clone's comment. display() opens the clone's repository, creates the tabs
 * lazily and shows the dialog. saveSettings() validates every tab, sends the comment to the
 * backend through CloneUpdateSettings, reloads the clone and then repaints the tabs. During that
 * repaint the refreshing flag suppresses the pending-changes marker, so redrawing stored values is
 * not mistaken for user edits.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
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
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

public class CloneProperties extends AbstractTabbedOperationDialog
        implements Changeable, LogMessageProducer, Refreshable {

    private Clone clone;
    private Profile profile;
    private GeneralTab operationTab;
    private AbstractOperationTab resourcesTab;
    private AbstractOperationTab serversTab;
    private LogsTab logsTab;
    /**
     * True only while refresh() is running. It decides whether setHasPendingChanges reaches the
     * superclass.
     */
    private boolean refreshing;
    
    /**
     * Reloads the clone's state through TreeStateManager before any tab is built, and fixes the
     * dialog size from the LAFProperties window constants.
     */
    public CloneProperties(Clone clone, Profile profile, JFrame parent) {
        super(parent, clone);
        this.clone = clone;
        this.profile = profile;
        
        TreeStateManager.getInstance().refreshClone(this.clone);
        setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
        setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
    }
    
    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.clone.properties.help.key");
    }

    protected String getDialogTitle() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_PROPS_TITLE);
    }

    public void changed() {
        setHasPendingChanges(true);
    }
    
    /**
     * Calls made during refresh() are ignored, so a tab redrawing stored values does not mark the
     * dialog as changed. The same calls made outside a refresh pass through to the superclass.
     */
    public void setHasPendingChanges(boolean hasPendingChanges) {
        if (!refreshing) {
            super.setHasPendingChanges(hasPendingChanges);
        }
    }

    /**
     * Reloads the clone first, then copies the profile name, clone id and the operation tab's
     * comment into a new settings object. Only the comment comes from user input.
     */
    protected CloneUpdateSettings createCloneUpdateSettings() throws ValidationException {
        TreeStateManager.getInstance().refreshClone(clone);
        CloneUpdateSettings settings = new CloneUpdateSettings();
        settings.setProfileName(profile.getName());
        settings.setCloneId(clone.getId());
        settings.setComment(operationTab.getComment());
        return settings;
    }
    
    /**
     * The repository is opened before the tabs are created. The tabs are added in the order
     * Operation, Server, Resources, Logs, and only the Logs title is localized.
     */
    public void display() {
        ReadOnlyRepositoryCacheManager.getInstance().openRepository(clone.getRepositoryDescriptor());
        operationTab = getOperationTab();
        addTab("Operation", operationTab);
        serversTab = getServersTab();
        addTab("Server",  serversTab);
        resourcesTab = getResourcesTab();
        addTab("Resources", resourcesTab);
        logsTab = getLogsTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_LOG_MESSAGE_FRAME_TITLE), logsTab);
        
        // The title joins the clone name and the localized properties word with one space; pack()
        // and setVisible come last, after all tabs exist.
        setTitle(clone.getName() + " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES));
        pack();
        setVisible(true);
    }

    private GeneralTab getOperationTab() {
        if (operationTab == null) {
            operationTab = new GeneralTab(this, clone);
        }
        return operationTab;
    }
    
    private AbstractOperationTab getResourcesTab() {
        if (resourcesTab == null) {
            resourcesTab = new ResourcesTab(this, clone);
        }
        return resourcesTab;
    }

    private AbstractOperationTab getServersTab() {
        if (serversTab == null) {
            serversTab = new ServersTab(this, clone);
        }
        return serversTab;
    }
        
    /**
     * Registers the new tab for the clone's logs once, when it is first created; setVisible(false)
     * later undoes the registration.
     */
    private LogsTab getLogsTab() {
        if (logsTab == null) {
            logsTab = new LogsTab(this);
            logsTab.registerForLogs(clone);
        }
        return logsTab;
    }
    
    /**
     * Validation runs before anything is sent, so invalid input throws ValidationException and no
     * update is attempted. Backend OperationException and SmoException are converted to
     * ValidationException. The tabs are refreshed only after the update and clone reload succeed.
     */
    public void saveSettings() throws ValidationException {
        validateInput();
        CloneUpdateSettings settings = createCloneUpdateSettings();
        try {
            settings.executeOperation(
                    SnapManager.createFacade(ReadOnlyRepositoryCacheManager.getInstance().openRepository(clone.getRepositoryDescriptor())));
            refreshClone();
        } catch (OperationException e) {
            throw Utils.createValidationException(e);
        } catch (SmoException e) {
            throw Utils.createValidationException(e);
        }
        refreshGUI();
    }
    
    private void refreshGUI() {
        refresh();
    }
    
    /**
     * Sets the flag before super.refresh() and the three tab refreshes, and clears it in finally,
     * so an exception in any tab cannot leave pending-change tracking disabled.
     */
    public void refresh() {
        try {
            refreshing = true;
            super.refresh();
            operationTab.refreshGUI(clone);
            serversTab.refreshGUI(clone);
            resourcesTab.refreshGUI(clone);
        } finally {
            refreshing = false;
        }
    }
    
    private void refreshClone() {
        TreeStateManager.getInstance().refreshClone(clone);
    }
    
    /**
     * Tabs are validated in the order operation, resources, servers. The first failure stops the
     * check, and its exception is converted to a ValidationException.
     */
    private void validateInput() throws ValidationException {
        try {
            operationTab.validateInput();
            resourcesTab.validateInput();
            serversTab.validateInput();
        } catch (OperationException e) {
            throw Utils.createValidationException(e);
        } catch (SmoException e) {
            throw Utils.createValidationException(e);
        }
    }
    
    public List<LogMessage> getLogMessages() {
        return clone.getLogMessages();
    }
    
    /**
     * Hiding the dialog unregisters the logs tab from the clone's logs; showing it changes no
     * registration.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible) {
            logsTab.deregisterForLogs(clone);
        }
    }

}
