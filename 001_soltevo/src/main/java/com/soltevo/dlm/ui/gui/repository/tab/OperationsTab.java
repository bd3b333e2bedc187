/*
 * Shows the repository's running operations as a selectable list of operation IDs, above a detail
 * panel with the selected operation's ID, start date, profile and host. Each operation arrives as
 * a list of strings and is wrapped in IncompleteOperation by position. The constructor must build
 * the operations row before the info row. getOperationsRow leaves operationsList null when there
 * are no operations, and getOperationInfoRow tests for that. getOperationInfoRow also creates the
 * four value labels that the list's selection listener writes into.
 */
package com.soltevo.dlm.ui.gui.repository.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.BorderlessFormRowPanel;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.repository.RepositoryProperties;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;

public class OperationsTab extends RepositoryTab {

    private FocusableList operationsList;
    private DefaultListModel listModel;
    
    // Components that are updated when the selected operation changes
    private JLabel dateValue;
    private JLabel idValue;
    private JLabel profileValue;
    private JLabel hostValue;
    
    public OperationsTab(RepositoryProperties properties) {
        super(properties);
        
        setLayout(new BorderLayout());
        
        FormRowPanel formRowPanel = new BorderlessFormRowPanel();
        formRowPanel.addFormRow(getOperationsRow());
        formRowPanel.addFormRow(getOperationInfoRow());
        formRowPanel.finish();
        add(formRowPanel, BorderLayout.CENTER);
    }
    
    private FormRow getOperationsRow() {
        FormRow operationsRow = new FormRow();
        
        String title = null;
        // Null and empty are treated alike. Both choose the empty title and leave operationsList
        // null, which makes getOperationInfoRow show a placeholder.
        List<List<String>> incompleteOperations = getProperties().getRepositoryInfo().getRunningOperations();
        if (incompleteOperations == null || incompleteOperations.isEmpty()) {
            title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_INCOMPLETE_OPERATIONS_EMPTY); 
        } else {
            title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_INCOMPLETE_OPERATIONS);
            operationsList = new FocusableList();
            operationsList.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent event) {
                    // Events fired while the selection is still adjusting are skipped, so the
                    // labels update once the selection settles.
                    if (!event.getValueIsAdjusting()) {
                        JList listSource = (JList) event.getSource();
                        // The cast holds because updateDefaultListModel fills the model only with
                        // IncompleteOperation objects.
                        IncompleteOperation value = (IncompleteOperation) listSource.getSelectedValue();
                        // A cleared selection gives null, and the labels then keep the last
                        // operation's values.
                        if (value != null) {
                            // Selection happens only after construction, and by then
                            // getOperationInfoRow has created these labels whenever the model has
                            // items.
                            dateValue.setText(value.getStartDate());
                            idValue.setText(value.getOperationId());
                            profileValue.setText(value.getProfileName());
                            hostValue.setText(value.getHost());
                        }
                    }
                }   
            });
            // Five operations are visible before the list scrolls.
            operationsList.setVisibleRowCount(5);
            FocusableScrollPane listScrollPane = new FocusableScrollPane(operationsList); 
            operationsList.setScrollPane(listScrollPane);
            // This must follow the creation of operationsList, because the model is set on it.
            updateDefaultListModel();
            operationsRow.addComponent(listScrollPane);
        }
        
        operationsRow.setTitle(title);
        
        return operationsRow;
    }
    
    private FormRow getOperationInfoRow() {
        FormRow operationRow = new FormRow();
        // The info row is drawn with a border, and its title is a literal rather than a localized
        // message.
        operationRow.setShowBorder(true);
        operationRow.setTitle("Operation Information");
        
        // A null list means getOperationsRow found no operations, so only a placeholder label is
        // shown.
        if (operationsList == null) {
            operationRow.addComponent(new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_NO_OPERATION_LABEL)));
        }
        else {
            // The panel starts with the first operation's details even though nothing is selected
            // in the list yet. For example, with operations A and B it shows A until the user
            // picks one.
            if (operationsList.getModel().getSize() > 0) {
                IncompleteOperation operation = (IncompleteOperation) operationsList.getModel().getElementAt(0);
        
                JPanel panel = new JPanel(new GridBagLayout());
                panel.setOpaque(false);
        
                // y is the grid row. Each label and its value share a row, and the value's
                // constraint post-increments y, so the ID lands on row 0, start date on 1, profile
                // on 2 and host on 3.
                int y = 0;
            
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = y;
                // weightx 1.0 on both columns shares extra width between them. The WEST anchor for
                // labels and the EAST anchor for values push each pair to opposite edges. ipady
                // adds 5 pixels of internal height to each cell.
                gbc.weightx = 1.0;
                gbc.ipady = 5;
                gbc.anchor = GridBagConstraints.WEST;
        
                JLabel label = new JLabel("Operation ID:");
                panel.add(label, gbc);
        
                // A fresh constraints object per cell keeps one cell's settings from carrying over
                // into the next.
                gbc = new GridBagConstraints();
                gbc.gridx = 1;
                gbc.gridy = y++;
                gbc.weightx = 1.0;
                gbc.ipady = 5;
                gbc.anchor = GridBagConstraints.EAST;
        
                idValue = new JLabel(operation.getOperationId());
                panel.add(idValue, gbc);
        
                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = y;
                gbc.weightx = 1.0;
                gbc.ipady = 5;
                gbc.anchor = GridBagConstraints.WEST;
        
                label = new JLabel("Start Date:");
                panel.add(label, gbc);
        
                gbc = new GridBagConstraints();
                gbc.gridx = 1;
                gbc.gridy = y++;
                gbc.weightx = 1.0;
                gbc.ipady = 5;
                gbc.anchor = GridBagConstraints.EAST;
        
                dateValue = new JLabel(operation.getStartDate());
                panel.add(dateValue, gbc);
        
                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = y;
                gbc.weightx = 1.0;
                gbc.ipady = 5;
                gbc.anchor = GridBagConstraints.WEST;
        
                label = new JLabel("Profile:");
                panel.add(label, gbc);
        
                gbc = new GridBagConstraints();
                gbc.gridx = 1;
                gbc.gridy = y++;
                gbc.weightx = 1.0;
                gbc.ipady = 5;
                gbc.anchor = GridBagConstraints.EAST;
        
                profileValue = new JLabel(operation.getProfileName());
                panel.add(profileValue, gbc);
        
                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = y;
                gbc.weightx = 1.0;
                gbc.ipady = 5;
                gbc.anchor = GridBagConstraints.WEST;
        
                label = new JLabel("Host Run Upon:");
                panel.add(label, gbc);
        
                gbc = new GridBagConstraints();
                gbc.gridx = 1;
                gbc.gridy = y++;
                gbc.weightx = 1.0;
                gbc.ipady = 5;
                gbc.anchor = GridBagConstraints.EAST;
        
                hostValue = new JLabel(operation.getHost());
                panel.add(hostValue, gbc);
        
                operationRow.addComponent(panel);
            }
            else {
                // The list exists but its model is empty, which happens if the second read of
                // running operations returned nothing, so the placeholder is shown.
                operationRow.addComponent(new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_NO_OPERATION_LABEL)));
            }
        }
    
        return operationRow;
    }
    
    private void updateDefaultListModel() {
        // Each call builds a new model and replaces the list's current one.
        listModel = new DefaultListModel();
        
        List<List<String>> incompleteOperations = getProperties().getRepositoryInfo().getRunningOperations();
        if (incompleteOperations != null) {
            for (List<String> operationInfo : incompleteOperations) {
                // Every inner list needs at least four entries, or the IncompleteOperation
                // constructor throws IndexOutOfBoundsException.
                listModel.addElement(new IncompleteOperation(operationInfo));
            }
        }
        
        operationsList.setModel(listModel);
    }
    
    /**
     * Holds one running operation's four text fields, taken by position from the string list the
     * repository info returns.
     */
    static class IncompleteOperation
    {
        private String startDate;
        private String operationId;
        private String profileName;
        private String host;
        
        /**
         * The mapping is positional. For example, ["s", "i", "p", "h"] gives start date "s", ID
         * "i", profile "p" and host "h". Entries past index 3 are ignored.
         */
        public IncompleteOperation(List<String> operation) {
            startDate = operation.get(0);
            operationId = operation.get(1);
            profileName = operation.get(2);
            host = operation.get(3);
        }
        
        /**
         * @return the host
         */
        public String getHost() {
            return host;
        }

        /**
         * @return the operationId
         */
        public String getOperationId() {
            return operationId;
        }

        /**
         * @return the profileName
         */
        public String getProfileName() {
            return profileName;
        }

        /**
         * @return the startDate
         */
        public String getStartDate() {
            return startDate;
        }

        /**
         * JList's default renderer shows toString() for plain objects, so each list row displays
         * the operation ID.
         */
        @Override
        public String toString() {
            return operationId;
        }
    }
}
