package com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * Edits the "override default" flag of a parameter with a check box. A click writes the new
 * value to the parameters model at once (which also resets the parameter's value) and ends the
 * edit, so the value column is redrawn as editable or not.
 */
@SuppressWarnings("serial")
public class BooleanCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JCheckBox checkBox = new JCheckBox();
    protected ParametersTableModel parametersTableModel;
    private int row;
    private int column;

    public BooleanCellEditor(ParametersTableModel parametersTableModel) {
        this.parametersTableModel = parametersTableModel;
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BooleanCellEditor.this.parametersTableModel.setValueAt(Boolean.valueOf(checkBox.isSelected()), row, column);
                stopCellEditing();
                BooleanCellEditor.this.parametersTableModel.fireTableRowsUpdated(row, row);
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.row = row;
        this.column = column;
        checkBox.setSelected(Boolean.TRUE.equals(value));
        checkBox.setBackground(table.getSelectionBackground());
        return checkBox;
    }

    public Object getCellEditorValue() {
        return Boolean.valueOf(checkBox.isSelected());
    }
}
