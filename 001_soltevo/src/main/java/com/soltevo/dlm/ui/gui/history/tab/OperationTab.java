/*
 * Builds a read-only tab for one history operation as two titled form rows stacked in a
 * FormRowPanel. The first row covers identification: ID, an optional label, and the profile run
 * upon. The second covers runtime: status, start and end time, and client and effective user. Both
 * builders read the HistoryOperation set by the base-class constructor and lay out caption/value
 * pairs in a two-column GridBagLayout, turning each null value into an empty string.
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
 * This class implements the Operation Tab for selected operation.
 * 
 * 
 */
public class OperationTab extends ValidatableHistoryTab {

    public OperationTab(HistoryOperation historyOperation) {
        super(historyOperation);
        setLayout(new BorderLayout());
        FormRowPanel formRowPanel = new FormRowPanel();
        // Rows are added in this order, identification before runtime, and finish is called only
        // after both are added.
        formRowPanel.addFormRow(getOperationIdentificationRow());
        formRowPanel.addFormRow(getOperationRunTimeRow());
        formRowPanel.finish();
        add(formRowPanel, BorderLayout.CENTER);
    }

    /**
     * Only labels are shown, so enabling has no effect.
     */
    @Override
    public void setEnabledAll(boolean enabled) {
        // do nothing
    }

    /**
     * Nothing is entered on this tab, so validation always passes.
     */
    @Override
    public void validateInput() throws ValidationException {
    }

    /**
     * It returns the panel that contains the operation run time details
     * i:e. Status, Start time, End time, Client user, Effective user.
     * 
     * @return FormRow the run time details panel
     */
    private FormRow getOperationRunTimeRow() {

        FormRow row = new FormRow();
        row.setTitle(MessageBundle
                .localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_OPERATION_RUNTIME));

        JPanel panel = new JPanel(new GridBagLayout());
        // The panel is non-opaque, so the form row's background shows behind the labels.
        panel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();

        // Five pairs follow at gridy 0 through 4. Each has its caption at column 0 anchored west
        // and its value at column 1 anchored east. Before each later pair, gridx is reset to 0 and
        // gridy is advanced.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel statusLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_STATUS));
        panel.add(statusLabel, gbc);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        // A null status becomes an empty string, and the same null-to-empty mapping is applied to
        // every value on this tab.
        JLabel statusValue = new JLabel(
                getHistoryOperation().getStatus() == null ? "" : getHistoryOperation().getStatus());
        panel.add(statusValue, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel startTimeLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_START_TIME));
        panel.add(startTimeLabel, gbc);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        // The start time is shown through its own toString output rather than a date pattern, so
        // the text depends on how that value prints itself. A null time gives an empty label.
        JLabel startTimeValue = new JLabel(
                getHistoryOperation().getStartTime() == null ? "" : getHistoryOperation()
                        .getStartTime().toString());
        panel.add(startTimeValue, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel endTimeLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_END_TIME));
        panel.add(endTimeLabel, gbc);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        JLabel endTimeVale = new JLabel(
                getHistoryOperation().getEndTime() == null ? "" : getHistoryOperation()
                        .getEndTime().toString());
        panel.add(endTimeVale, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel clientUserLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_CLIENT_USER));
        panel.add(clientUserLabel, gbc);
        // Here the value label is created before the column and anchor are changed. This does not
        // change the layout, because the constraints are read only at add time.
        JLabel clientUserValue = new JLabel(
                getHistoryOperation().getClientUser() == null ? "" : getHistoryOperation()
                        .getClientUser());
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(clientUserValue, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel effectiveUserLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_EFFECTIVE_USER));
        panel.add(effectiveUserLabel, gbc);
        gbc.gridx++;
        JLabel effectiveUserValue = new JLabel(getHistoryOperation().getEffectiveUser() == null ? ""
                : getHistoryOperation().getEffectiveUser());
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(effectiveUserValue, gbc);

        // The whole grid is added to the titled row as one component.
        row.addComponent(panel);

        return row;
    }

    /**
     * It returns the panel that contains the operation identification details
     * i:e. ID, Label, Profile run upon.
     * 
     * @return FormRow the identification details panel
     */
    private FormRow getOperationIdentificationRow() {

        FormRow row = new FormRow();
        row.setTitle(MessageBundle
                .localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_OPERATION_IDENTIFICATION));

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel idLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_ID));
        panel.add(idLabel, gbc);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        JLabel idValue = new JLabel(getHistoryOperation().getId() == null ? "" : getHistoryOperation()
                .getId());
        panel.add(idValue, gbc);

        // The label row appears only when the operation type exactly equals the localized backup,
        // clone or clone split operation name; the comparison is case-sensitive. Any other type,
        // such as a restore, skips the row. getOperationType must be non-null here because equals
        // is called on it.
        if (getHistoryOperation().getOperationType()
                .equals(
                        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP_OPERATION_NAME))
                || getHistoryOperation().getOperationType()
                        .equals(
                                MessageBundle
                                        .localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE_OPERATION_NAME))
                || getHistoryOperation().getOperationType()
                        .equals(
                                MessageBundle
                                        .localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT_OPERATION_NAME))) {
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.anchor = GridBagConstraints.WEST;
            JLabel labelLabel = new JLabel(
                    MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_LABEL));
            panel.add(labelLabel, gbc);
            JLabel labelValue = new JLabel(getHistoryOperation().getLabel() == null ? ""
                    : getHistoryOperation().getLabel());
            gbc.gridx++;
            gbc.anchor = GridBagConstraints.EAST;
            panel.add(labelValue, gbc);
        }

        JLabel profileRunUponLabel = new JLabel(
                MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_PROFILE_RUN_UPON));
        // gridy++ places the profile-run-upon pair directly below the last row added. It lands on
        // row 2 when the label row was shown and on row 1 when it was skipped.
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(profileRunUponLabel, gbc);
        JLabel profileRunUponValue = new JLabel(
                getHistoryOperation().getProfileRunUpon() == null ? "" : getHistoryOperation()
                        .getProfileRunUpon());
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(profileRunUponValue, gbc);

        row.addComponent(panel);

        return row;

    }
}
