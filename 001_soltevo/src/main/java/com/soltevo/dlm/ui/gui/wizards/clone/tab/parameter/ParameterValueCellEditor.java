/*
 * Edits a parameter's value in a table cell using a fresh text field seeded with that parameter's
 * current value. A document listener pushes each text change straight into
 * ParametersTableModel.setValueAt for the edited row and column, going through getCellEditorValue.
 * The model therefore receives the typed text as a String while the table keeps handing the editor
 * Parameter objects. Mouse-started edits need a double click.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter;

import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.ui.gui.common.VetoableTextField;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

/**
 * This cell editor for the parameter value column of the parameters table is just a textfield.
 * It uses a ParameterTextField for the displayed text field and writes every change
 * back to the table model.
 *
 */
public class ParameterValueCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * The value passed to the most recent getTableCellEditorComponent call; getCellEditorValue
     * checks it before reading the text field.
     */
    private Object value;
    private ParameterTextField textField;
    protected ParametersTableModel parametersTableModel;

    public ParameterValueCellEditor(ParametersTableModel parametersTableModel) {
        this.parametersTableModel = parametersTableModel;
    }

    /**
     * Returns a text field holding the parameter's value.
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,final int row,final int column) {
        this.value = value;
        if (this.value instanceof DatabaseSpecificationType.Parameters.Parameter) {
            DatabaseSpecificationType.Parameters.Parameter parameter = (DatabaseSpecificationType.Parameters.Parameter)this.value;
            // A new field per call means each field carries only the listener for its own row and
            // column.
            textField = new ParameterTextField();
            textField.setText(parameter.getValue());
            // Each insert, removal or attribute change writes the full current text. Typing "ab"
            // writes "a" and then "ab", so the model is already current before editing stops.
            textField.getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateTextField(row,column);
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateTextField(row,column);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateTextField(row,column);
                }

            });
            return textField;
        }
        else {
            throw new RuntimeException("Unsupported type " + this.value.getClass());
        }
    }

    /**
     * The value is fetched through getCellEditorValue, so the model's value column receives a
     * String.
     */
    private void updateTextField(int row,int column) {
        parametersTableModel.setValueAt(getCellEditorValue(), row, column);
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
    public boolean isCellEditable(EventObject anEvent) {
        // A single click returns false and a double click returns true. Non-mouse events, such as
        // key presses, start editing at once.
        if (anEvent instanceof MouseEvent) {
            return ((MouseEvent)anEvent).getClickCount() >= 2;
        }
        return true;
    }

    /**
     * Returns the parameter's value.
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    @Override
    public Object getCellEditorValue() {
        Object retVal = null;
        if (value instanceof DatabaseSpecificationType.Parameters.Parameter) {
            // This returns the edited text rather than the Parameter that
            // getTableCellEditorComponent received.
            retVal = textField.getText();
        }
        else {
                throw new RuntimeException("Unsupported type " + value.getClass());
        }

        return retVal;
    }

    /**
     * Binds the VetoableTextField string accessors to the Parameter supplied through setObject.
     * Reads and writes then go directly to that parameter's value.
     */
    static class ParameterTextField extends VetoableTextField {
        private DatabaseSpecificationType.Parameters.Parameter param;

        @Override
        public String getStringValue() {
            return param.getValue();
        }

        @Override
        public void setObject(Object o) {
            param = (DatabaseSpecificationType.Parameters.Parameter)o;
        }

        @Override
        public void setStringValue(String value) {
            param.setValue(value);
        }
    }
}
