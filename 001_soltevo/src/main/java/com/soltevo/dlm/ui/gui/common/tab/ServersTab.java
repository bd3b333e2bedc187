/*
 * Shows two titled, read-only form rows describing where an operation ran: host details (host
 * name, process ID, version) and repository details (a connection string and version). The values
 * are read from the dialog's OperationInfo once, in the constructor. Each row is a two-column
 * GridBagLayout panel, with localized labels on the left and values on the right. refreshGUI,
 * validateInput and setEnabledAll do nothing, because the tab has no editable fields.
 */
package com.soltevo.dlm.ui.gui.common.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedOperationDialog;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class ServersTab extends AbstractOperationTab {

	public static final String SERVERS_TAB = "SERVERS_TAB";

    public ServersTab(AbstractTabbedOperationDialog propertiesDialog, Operation operation) {
        super(propertiesDialog, operation);

        OperationInfo opInfo = propertiesDialog.getOperationInfo();

        setName(SERVERS_TAB);
        setLayout(new BorderLayout());

        FormRowPanel formRowPanel = new FormRowPanel();
        // Rows are added host first, then repository, and only afterwards is finish() called on
        // the panel.
        formRowPanel.addFormRow(getHostRow(opInfo));
        formRowPanel.addFormRow(getRepositoryRow(opInfo));
        formRowPanel.finish();

        add(formRowPanel, BorderLayout.CENTER);
    }

    private FormRow getHostRow(OperationInfo opInfo) {
		FormRow row = new FormRow();
		row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_HOST_INFO));

		JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        // The label cell uses y and the value cell uses y then increments it, so each label and
        // value pair shares a grid row and the next pair starts one row lower.
        int y = 0;
        // Internal vertical padding of five pixels, added to every cell's height.
        int ipady = 5;
        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        // Both columns use weight 1.0, so spare width is split evenly; WEST and EAST anchors push
        // labels left and values right within their halves.
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel hostLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_HOST_INFO_HOST));
        panel.add(hostLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // Values are plain JLabels holding a snapshot; nothing updates them after construction.
        JLabel hostValue = new JLabel(opInfo.getHostRunUpon());
        panel.add(hostValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel pidLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_HOST_INFO_PROCESS_ID));
        panel.add(pidLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // The process ID is converted to decimal text, for example 4711 becomes "4711".
        JLabel pidValue = new JLabel(Long.toString(opInfo.getProcessId()));
        panel.add(pidValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel smVersionLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_HOST_INFO_VERSION));
        panel.add(smVersionLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        JLabel smVersionValue = new JLabel(opInfo.getSmVersion());
        panel.add(smVersionValue, gbc);


        row.addComponent(panel);

    	return row;
	}

	private FormRow getRepositoryRow(OperationInfo opInfo) {
		FormRow row = new FormRow();
		row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_REPOSITORY_INFO));

		JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        int y = 0;
        int ipady = 5;
        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel connectionLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_REPOSITORY_INFO_CONNECTION));
        panel.add(connectionLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // Formats the connection as user@database/host:port; for example, user admin, database
        // repo, host dbhost and port 5432 give "admin@repo/dbhost:5432".
        RepositoryConnectionInfo rci = opInfo.getRepositoryInfo();
        JLabel connectionValue = new JLabel(String.format("%s@%s/%s:%d",
                rci.getLoginCredentials().getUserName(),
                rci.getDbName(),
                rci.getHostName(),
                rci.getPort()));
        panel.add(connectionValue, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel repoVersionLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TAB_SERVERS_REPOSITORY_INFO_VERSION));
        panel.add(repoVersionLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = y++;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.EAST;
        // This last value is set in the same row as its label, at grid row 1, below the connection
        // pair at row 0.
        JLabel repoVersionValue = new JLabel(opInfo.getRepositoryVersion());
        panel.add(repoVersionValue, gbc);

        row.addComponent(panel);
		return row;
}

	/**
	 * Nothing is editable, so there is nothing to check and no ValidationException is thrown.
	 */
	public void validateInput() throws ValidationException {
        // no validation required

    }

    @Override
    public void setEnabledAll(boolean enabled) {
        // no fields to disable

    }

    /**
     * Labels keep the values read at construction; a changed OperationInfo is not reflected until
     * the tab is rebuilt.
     */
    @Override
    public void refreshGUI(Operation operation) {
    	//Refresh not needed
    }
}
