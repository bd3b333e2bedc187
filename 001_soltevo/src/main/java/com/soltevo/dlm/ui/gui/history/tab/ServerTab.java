/*
 * Builds a read-only server tab for one history operation with two titled form rows. The first
 * holds host information: host name, process ID and version. The second holds repository
 * information: connection and repository version. Each row is a two-column GridBagLayout of
 * localized captions and the values read from the HistoryOperation held by the base class, and the
 * tab's component name is the fixed SERVER_TAB key.
 */
package com.soltevo.dlm.ui.gui.history.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class implements the Server Tab for the selected operation.
 * 
 *
 */
public class ServerTab extends ValidatableHistoryTab {

    /**
     * This public constant is used as the tab's component name, so unlike the operation-specific
     * tab, the name does not depend on localized text.
     */
    public static final String SERVER_TAB = "SERVER_TAB";

    public ServerTab(HistoryOperation historyOperation) {
        super(historyOperation);
        setLayout(new BorderLayout());
        setName(SERVER_TAB);
        FormRowPanel formRowPanel = new FormRowPanel();
        // Host information is added above repository information, and finish is called after both.
        formRowPanel.addFormRow(getHostInformationRow());
        formRowPanel.addFormRow(getRepositoryInformationRow());
        formRowPanel.finish();
        add(formRowPanel, BorderLayout.CENTER);
    }

    /**
     * No editable controls exist, so this is a no-op.
     */
    @Override
    public void setEnabledAll(boolean enabled) {
        // do nothing
    }

    /**
     * Always passes, because there is no input to check.
     */
    @Override
    public void validateInput() throws ValidationException {
    }
    
    /**
     * @return FormRow The panel that contains host information.
     */
    private FormRow getHostInformationRow(){
        
        FormRow row = new FormRow();
        // The title and captions come from the message bundle and follow the active locale, while
        // the values are shown as stored on the operation.
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_HOST_INFO));      
        
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        JLabel hostrunlabel = new JLabel(MessageBundle.localizeMessage(
        					GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_HOST_INFO_HOST));
        GridBagConstraints gbc = new GridBagConstraints();
        // Three pairs fill rows 0 to 2, with the caption at column 0 anchored west and the value
        // at column 1 anchored east.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(hostrunlabel,gbc);
        // Values are passed to JLabel exactly as returned, with no null-to-empty mapping, and a
        // null string gives a label with no text.
        JLabel hostrun = new JLabel(getHistoryOperation().getHostName());
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(hostrun,gbc);
        
        JLabel processidLabel = new JLabel(MessageBundle.localizeMessage(
        					GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_HOST_INFO_PROCESS_ID));
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(processidLabel,gbc);
        // The process ID row shows the operation's getId value.
        JLabel processid = new JLabel(getHistoryOperation().getId());
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(processid,gbc);
        
        JLabel snapmanagerversionLabel = new JLabel(MessageBundle.localizeMessage(
        					GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_HOST_INFO_VERSION));
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(snapmanagerversionLabel,gbc);
        JLabel snapmanagerversion = new JLabel(getHistoryOperation().getSmoVersion());
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(snapmanagerversion,gbc);

        // The grid is wrapped as the single component of its titled row.
        row.addComponent(panel);

        return row;
    }
    
    /**
     * @return FormRow The panel that contains repository information.
     */
    private FormRow getRepositoryInformationRow(){
        
        FormRow row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_REPOSITORY_INFO));
        
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        
        JLabel connectionlabel = new JLabel(MessageBundle.localizeMessage(
        					GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_REPOSITORY_INFO_CONNECTION));
        GridBagConstraints gbc = new GridBagConstraints();
        // Two pairs fill rows 0 and 1, in the same two-column layout as the host information row.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(connectionlabel,gbc);
        JLabel connection = new JLabel(getHistoryOperation().getConnection());
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(connection,gbc);
        
        JLabel versionLabel = new JLabel(MessageBundle.localizeMessage(
        					GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_REPOSITORY_INFO_VERSION));
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(versionLabel,gbc);
        JLabel version = new JLabel(getHistoryOperation().getRepoVersion());
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(version,gbc);

        row.addComponent(panel);

        return row;
    }

}
