/*
 * Builds a read-only tab that lists the operation-specific name/value parameters of one history
 * operation. The constructor names the tab from the operation type through getOperationName. It
 * then wraps the single titled form row built by getGeneralRow in a FormRowPanel. Both helpers
 * read the HistoryOperation stored by the base-class constructor, so the super call must run
 * before either of them.
 */
package com.soltevo.dlm.ui.gui.history.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.HistoryOpsInfo;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class implements the Operation Specific Tab for the selected operation.
 * 
 * 
 */
public class OperationSpecificTab extends ValidatableHistoryTab {

    public OperationSpecificTab(HistoryOperation historyOperation) {
        super(historyOperation);
        setLayout(new BorderLayout());
        // The tab's component name is the localized display title. For example, a type matching
        // the localized restore operation name becomes the history restore title, and an unmatched
        // type keeps its raw text.
        String operationSpecificTab = getOperationName(getHistoryOperation().getOperationType());
        setName(operationSpecificTab);
        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.addFormRow(getGeneralRow());
        formRowPanel.finish();
        add(formRowPanel, BorderLayout.CENTER);
    }

    /**
     * The tab shows only labels, so there is nothing to enable or disable.
     */
    @Override
    public void setEnabledAll(boolean enabled) {
        // do nothing
    }

    /**
     * Nothing on this tab is editable, so validation always passes without throwing.
     */
    @Override
    public void validateInput() throws ValidationException {
    }

    /**
     * @return FormRow returns the panel that contains the operation specific
     *         details.
     */
    private FormRow getGeneralRow() {

        FormRow row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_GENERAL));

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.gridwidth = 1;
        // Each parameter fills one grid row, with its name at column 0 anchored west and its value
        // at column 1 anchored east. gridy advances after each pair, so two parameters occupy rows
        // 0 and 1. An empty list leaves the panel empty, but the titled row is still returned. One
        // constraints object can be reused because GridBagLayout copies the constraints on each
        // add.
        for (HistoryOpsInfo.OpSpecificParameters opSpecificParameter : getHistoryOperation()
                .getOpSpecificValues()) {
            gbc.gridx = 0;
            gbc.anchor = GridBagConstraints.WEST;
            panel.add(new JLabel(opSpecificParameter.getName()), gbc);
            gbc.gridx++;
            gbc.anchor = GridBagConstraints.EAST;
            panel.add(new JLabel(opSpecificParameter.getValue()), gbc);
            gbc.gridy++;
        }
        
        row.addComponent(panel);

        return row;
    }

    /**
     * This method gets the operation specific tab name from the operation type
     * localized name.
     * 
     * @param operationType
     *            operation type
     * @return string operation specific tab name
     */
    public String getOperationName(String operationType) {
        // operationType must be non-null because equalsIgnoreCase is called on it. Each branch
        // compares case-insensitively against a localized operation name, so a type that differs
        // from the localized verify name only in letter case still maps to the verify title. The
        // first match wins, and any other text is returned unchanged.
        if (operationType.equalsIgnoreCase(MessageBundle
                .localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_OPERATION_NAME))) {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP);
        } else if (operationType.equalsIgnoreCase(MessageBundle
                .localizeMessage(MsgKey.PROCESS_OPERATION_VERIFY_OPERATION_NAME))) {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY);
        } else if (operationType.equalsIgnoreCase(MessageBundle
                .localizeMessage(MsgKey.PROCESS_OPERATION_RESTORE_OPERATION_NAME))) {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RESTORE);
        } else if (operationType.equalsIgnoreCase(MessageBundle
                .localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_OPERATION_NAME))) {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE);
        } else if (operationType.equalsIgnoreCase(MessageBundle
                .localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_OPERATION_NAME))) {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT);
        } else {
            return operationType;
        }
    }

}
