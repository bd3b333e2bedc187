package com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter;

import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the clone value of a parameter: its value when one is set, else nothing (the Oracle
 * default applies). The cell is greyed while the value cannot be edited, that is while the
 * default is not overridden.
 */
@SuppressWarnings("serial")
public class ParameterValueCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        if (value instanceof DatabaseSpecificationType.Parameters.Parameter) {
            DatabaseSpecificationType.Parameters.Parameter parameter = (DatabaseSpecificationType.Parameters.Parameter) value;
            String text = parameter.isSetValue() ? parameter.getValue() : "";
            super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
            setEnabled(table.isEnabled() && table.isCellEditable(row, column));
            return this;
        }
        else {
            // Only Parameter objects are expected here; a null value also ends up throwing.
            throw new RuntimeException("Unsupported type " + value.getClass());
        }
    }
}
