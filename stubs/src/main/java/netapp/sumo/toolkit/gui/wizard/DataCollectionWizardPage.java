// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

import javax.swing.JTable;

/** A page that collects input. */
public class DataCollectionWizardPage extends WizardPage {
    /**
     * Ends an edit in progress on the table row so its value is in the model.
     *
     * @return false when the editor refused the value
     */
    protected boolean stopCellEditing(JTable table, int row) {
        if (table.isEditing() && table.getEditingRow() == row) {
            return table.getCellEditor().stopCellEditing();
        }
        return true;
    }
}
