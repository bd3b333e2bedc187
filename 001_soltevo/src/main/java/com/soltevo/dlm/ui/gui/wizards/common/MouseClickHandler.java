package com.soltevo.dlm.ui.gui.wizards.common;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Mouse listener for editable tables on wizard pages: one click on an editable cell starts editing
 * it and gives the editor the focus, so the user can type right away.
 */
public class MouseClickHandler extends MouseAdapter {

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!(e.getSource() instanceof JTable)) {
            return;
        }
        JTable table = (JTable) e.getSource();
        int row = table.rowAtPoint(e.getPoint());
        int column = table.columnAtPoint(e.getPoint());
        if (row >= 0 && column >= 0 && table.isEnabled() && table.isCellEditable(row, column)
                && table.editCellAt(row, column, e)) {
            Component editor = table.getEditorComponent();
            if (editor != null) {
                editor.requestFocusInWindow();
            }
        }
    }
}
