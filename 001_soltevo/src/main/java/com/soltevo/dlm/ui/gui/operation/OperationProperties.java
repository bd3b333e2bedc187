/*
 * Shows a tabbed properties dialog for one operation, with General, Server, Resources and log
 * tabs. The constructor refreshes the operation through the tree state manager. display then opens
 * the operation's repository in the read-only cache, builds the tabs, titles the window with the
 * operation id and shows it. refresh reloads the operation and pushes it into three of the tabs,
 * and hiding the dialog deregisters the log tab from that operation. As a log producer, the dialog
 * also hands the operation's log messages to the log tab.
 */
package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedOperationDialog;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.LogMessageProducer;
import com.soltevo.dlm.ui.gui.common.LogsTab;
import com.soltevo.dlm.ui.gui.common.Refreshable;
import com.soltevo.dlm.ui.gui.common.tab.AbstractOperationTab;
import com.soltevo.dlm.ui.gui.common.tab.GeneralTab;
import com.soltevo.dlm.ui.gui.common.tab.ResourcesTab;
import com.soltevo.dlm.ui.gui.common.tab.ServersTab;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

public class OperationProperties extends AbstractTabbedOperationDialog
        implements LogMessageProducer, Refreshable {

    private Operation operation;

    private AbstractOperationTab generalTab;

    private AbstractOperationTab resourcesTab;

    private AbstractOperationTab serversTab;

    private LogsTab logsTab;

    public OperationProperties(Operation operation, JFrame parent) {
        super(parent, operation);

        this.operation = operation;

        // Refresh and re-initialize the operation whenever this dialog is created
        TreeStateManager.getInstance().refreshOperationFullWithInit(this.operation);
        
        // pack in display sizes the window from its preferred size, so the preferred and current
        // sizes are both set to the same fixed values.
        setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
        setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
    }

    public String getTopicKey() {
        // The key is read from the GUI configuration on each call; Properties.getProperty returns
        // null when the entry is absent.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.operation.properties.help.key");
    }

    public Operation getOperation() {
        return operation;
    }

    protected String getDialogTitle() {
        return "Operation Properties";
    }

    public void display() {

        ReadOnlyRepositoryCacheManager.getInstance().openRepository(
                operation.getRepositoryDescriptor());
        
        // refresh, setEnabledAll and setVisible read these tab fields, so they rely on display
        // having assigned them first.
        generalTab = getGeneralTab();
        addTab("General", generalTab);

        serversTab = getServersTab();
        addTab("Server", serversTab);
        
        resourcesTab = getResourcesTab();
        addTab("Resources", resourcesTab);

        logsTab = getLogsTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_LOG_MESSAGE_FRAME_TITLE),
                logsTab);

        // The title is the operation id, a space, then the localized properties text.
        setTitle(operation.getId() + " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES));

        pack();

        setVisible(true);
    }

    @Override
    public void setHasPendingChanges(boolean hasPendingChanges) {
        super.setHasPendingChanges(hasPendingChanges);
    }

    @Override
    public void enableApplyOnChange(Field field) {
        // Attaches the inherited _changeListener to the given field.
        field.addChangeListener(_changeListener);
    }

    @Override
    public void refresh() {
        // Reloads the operation before the tabs read it; the log tab is not refreshed here.
        TreeStateManager.getInstance().refreshOperationFullWithInit(operation);

        generalTab.refreshGUI(operation);
        serversTab.refreshGUI(operation);
        resourcesTab.refreshGUI(operation);
    }

    private AbstractOperationTab getGeneralTab() {

        // Created at most once per dialog; later calls return the same tab instance.
        if (generalTab == null) {
            generalTab = new GeneralTab(this, getOperation());
        }

        return generalTab;
    }

    private AbstractOperationTab getResourcesTab() {

        if (resourcesTab == null) {
            resourcesTab = new ResourcesTab(this, getOperation());
        }

        return resourcesTab;
    }

    private AbstractOperationTab getServersTab() {

        if (serversTab == null) {
            serversTab = new ServersTab(this, getOperation());
        }

        return serversTab;
    }

    private LogsTab getLogsTab() {

        if (logsTab == null) {
            logsTab = new LogsTab(this);
            // This registration happens only when the log tab is first created, and it pairs with
            // the deregistration in setVisible(false).
            logsTab.registerForLogs(getOperation());
        }

        return logsTab;
    }

    /**
     * Disable the dialog's buttons and tab content
     */
    @Override
    protected void disableButtons() {
        super.disableButtons();

        setEnabledAll(false);
    }

    /**
     * Enable the dialog's buttons and tab content
     */
    @Override
    protected void enableButtons() {
        super.enableButtons();

        setEnabledAll(true);
    }

    /**
     * Set the enabled state of the dialog's buttons and tab content to the
     * specified boolean value.
     */
    public void setEnabledAll(boolean enabled) {
        // Only the General tab is switched here.
        generalTab.setEnabledAll(enabled);
    }

    public List<LogMessage> getLogMessages() {
        // Supplies the operation's own log list for LogMessageProducer.
        return operation.getLogMessages();
    }

    protected void saveSettings() throws ValidationException {
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        // Deregistration runs on every hide and pairs with the single registration made when the
        // log tab was created.
        if (!visible) {
            logsTab.deregisterForLogs(operation);
        }
    }
}
