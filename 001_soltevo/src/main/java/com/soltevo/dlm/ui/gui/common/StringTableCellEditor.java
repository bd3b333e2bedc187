/*
 * Edits table cells as text in a VetoableTextField, with subclasses turning each cell's object
 * into the string shown. The field fires its text-change notice both on its action, such as Enter,
 * and when it loses focus.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public abstract class StringTableCellEditor extends DefaultCellEditor
{
    public StringTableCellEditor(VetoableTextField textField) {
        super(textField);

        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((VetoableTextField)e.getSource()).fireTextChange();
            }
        });

        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                ((VetoableTextField)e.getSource()).fireTextChange();
            }
        });
    }

    public abstract String getStringValue(Object value);
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object o,
                                                  boolean selected, int row, int col) {

        String value = getStringValue(o);
        // The cast holds because the constructor hands a VetoableTextField to DefaultCellEditor,
        // which returns it here.
        VetoableTextField component = 
            (VetoableTextField)super.getTableCellEditorComponent(table, value, selected, row, col);

        // The field keeps the original cell object alongside the string it shows.
        component.setObject(o);

        return component;
    }

    /**
     * Returns the text field's string, not the original object.
     */
    @Override
    public Object getCellEditorValue() {
        return super.getCellEditorValue();
    }
}
