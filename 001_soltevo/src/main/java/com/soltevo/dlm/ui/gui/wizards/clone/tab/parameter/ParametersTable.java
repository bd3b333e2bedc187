package com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * Paints selected cells in selection colours and other rows with alternating backgrounds; while a
 * cell is edited, the whole edited row is painted as selected.
 */
public class ParametersTable extends JTable {
    // Helper variables to determine selected and alternate row colors
    private Color selectedBackground = UIManager.getColor("Table.selectionBackground");
    private Color selectedForeground = UIManager.getColor("Table.selectionForeground");
    private Color foreground;
    private Color background = UIManager.getColor("Table.background");
    private Color altBackGround;
    private int selectedRow;
    private boolean editing;
    private CellEditorListener cellEditorListener;

    /**
     * Constructs a default ParametersTable object.
     */
    public ParametersTable() {
        foreground = UIManager.getColor("Table.foreground");
        altBackGround = LookAndFeel.getAlternateTableRowColor();
        cellEditorListener = new ParametersCellEditorListener();
    }



    @Override
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        // These are read by prepareRenderer to keep the edited row highlighted until the editor
        // stops or cancels.
        editing = true;
        selectedRow = row;
        Component c = super.prepareEditor(editor, row, column);
        //since the selection has already been changed (because the cell editor is working) update the current row
        //because the current row still is shown as not selected
        if (!(c instanceof JTextField)) {
            // Text field editors keep their own colours; other editors, such as the checkbox, get
            // the selection colours.
            updateAsSelected(c);
        }

        //Remove any existing listeners to prevent adding more than once
        editor.removeCellEditorListener(cellEditorListener);

        // The same editor instance is reused across cells, so removing first keeps one listener
        // per editor.
        editor.addCellEditorListener(cellEditorListener);
        return c;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        boolean cellSelected = isCellSelected(row, column);
        // While editing, every cell of the edited row counts as selected; otherwise only the
        // selected cells do.
        if ((editing && (cellSelected || selectedRow == row)) || (!editing && cellSelected)) {
            updateAsSelected(c);
        }
        else {
            updateAsNotSelected(c, row);
        }

        return c;
    }

    private void updateAsSelected(Component c) {
        c.setBackground(selectedBackground);
        c.setForeground(selectedForeground);
    }

    private void updateAsNotSelected(Component c, int row) {
        c.setForeground(foreground);
        // Even rows use the plain background and odd rows the alternate one, e.g. row 0 plain, row
        // 1 alternate.
        if (row % 2 == 0) {
            c.setBackground(background);
        }
        else {
            c.setBackground(altBackGround);
        }
    }

    // When editing ends, mark that editing has finished
    class ParametersCellEditorListener implements CellEditorListener {

        @Override
        public void editingCanceled(ChangeEvent e) {
            // Clearing the flag returns rendering to plain selection-based colours.
            editing = false;
        }

        @Override
        public void editingStopped(ChangeEvent e) {
            editing = false;
        }

    }
}
