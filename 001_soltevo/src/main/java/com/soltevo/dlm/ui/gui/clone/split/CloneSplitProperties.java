/*
 * Shows a tabbed properties dialog for one clone split, with operation, server, resources and logs
 * tabs. The constructor refreshes the clone split through TreeStateManager and sets the window
 * size, but the tabs are created only in display, so refresh, saveSettings and setVisible(false)
 * need display to have run first. While refresh pushes the clone split into the tabs, the
 * refreshing flag stops changes reported through changed from marking the dialog as having pending
 * changes. Hiding the dialog deregisters the logs tab from the clone split's logs.
 */
package com.soltevo.dlm.ui.gui.clone.split;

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
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.CloneSplit;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class is for Clone Split Properties.
 */

public class CloneSplitProperties extends AbstractTabbedOperationDialog
        implements Changeable,
        LogMessageProducer, Refreshable {

    private CloneSplit clonesplit;
    private Profile profile;
    private GeneralTab operationTab;
    private AbstractOperationTab resourcesTab;
    private AbstractOperationTab serversTab;
    private LogsTab logsTab;
    /**
     * True only inside refresh; reset in a finally block so an exception there cannot leave change
     * tracking switched off.
     */
    private boolean refreshing;

    /**
     * Creates the properties dialog for the given clone split and refreshes
     * its state.
     * @param parent parent frame, may be null
     */
    public CloneSplitProperties(CloneSplit clonesplit , Profile profile , JFrame parent) {
        super(parent, clonesplit);

        this.profile = profile;
        this.clonesplit = clonesplit;
        // Brings the clone split up to date before any tab reads it.
        TreeStateManager.getInstance().refreshCloneSplit(this.clonesplit);
        setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
        setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);

    }

    public String getTopicKey() {
        // Help key read from the GUI configuration properties; null when the entry is absent.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.clone.split.properties.help.key");
    }

    protected String getDialogTitle() {
        return (MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_PROPS_TITLE));
    }

    public void changed() {
        setHasPendingChanges(true);
    }

    @Override
    public void setHasPendingChanges(boolean hasPendingChanges) {
        // Changes fired while tabs are being refreshed are not user edits, so they are dropped
        // instead of setting the pending-changes state.
        if (!refreshing)
            super.setHasPendingChanges(hasPendingChanges);
    }

    public void display() {
        // Opens the clone split's repository in the read-only cache before any tab is built.
        ReadOnlyRepositoryCacheManager.getInstance().openRepository(clonesplit.getRepositoryDescriptor());

        // Each getter creates its tab on first call and returns the same tab afterwards.
        operationTab = getOperationTab();
        addTab("Operation", operationTab);
        serversTab = getServersTab();
        addTab("Server", serversTab);
        resourcesTab = getResourcesTab();
        addTab("Resources", resourcesTab);
        logsTab = getLogsTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_LOG_MESSAGE_FRAME_TITLE), logsTab);

        setTitle(clonesplit.getName() + " " +
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES));
        // pack lays the dialog out from the preferred size set in the constructor before it is
        // shown.
        pack();
        setVisible(true);
    }
     private GeneralTab getOperationTab() {
        if (operationTab == null) {
            operationTab = new GeneralTab(this, clonesplit);
        }
        return operationTab;
    }
    private AbstractOperationTab getResourcesTab() {
        if (resourcesTab == null)
            resourcesTab = new ResourcesTab(this , clonesplit);

        return resourcesTab;
    }
    private AbstractOperationTab getServersTab() {
        if (serversTab == null)
            serversTab = new ServersTab(this , clonesplit);

        return serversTab;
    }

    private LogsTab getLogsTab() {
        if (logsTab == null) {
            logsTab = new LogsTab(this);
            // Registration happens once, together with the creation of the tab; setVisible(false)
            // undoes it.
            logsTab.registerForLogs(clonesplit);
        }
        return logsTab;
    }
    
    public void saveSettings() throws ValidationException {
        // A ValidationException from any tab ends the save before the refresh runs.
        validateInput();
        refreshGUI();
    }

    private void refreshGUI() {
        refresh();
    }

    @Override
    public void refresh() {
        try {
            refreshing = true;
            super.refresh();
           // Tabs are refreshed in the order operation, servers, resources, each from the same
           // clone split object.
           operationTab.refreshGUI(clonesplit);
           serversTab.refreshGUI(clonesplit);
           resourcesTab.refreshGUI(clonesplit);
        } finally {
            refreshing = false;
        }
    }

    private void validateInput() throws ValidationException {
        try {
            // The first tab that throws skips the checks of the rest; both OperationException and
            // SmoException are turned by Utils into a ValidationException.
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
        return clonesplit.getLogMessages();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Only hiding deregisters the logs tab; showing leaves its registration unchanged.
        if (!visible) {
            logsTab.deregisterForLogs(clonesplit);
        }
    }
}
