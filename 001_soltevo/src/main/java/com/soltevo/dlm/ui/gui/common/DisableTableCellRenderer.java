/*
 * Renders table cells enabled or greyed out according to cell editability. With a column
 * identifier, the editability of the cell in that column and the same row decides; without one,
 * each cell's own editability decides. getTableCellRendererComponent picks the renderer by value
 * type: Boolean gets a new centred checkbox, Number a centred label, and anything else, including
 * null, the inherited label. All three drop the focus border.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A custom Renderer that renders a table cell based on whether the cell or another specified cell
 * in the row is enabled
 */
public class DisableTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Identifier looked up in the table's column model on every render; null means no controlling
     * column.
     */
    private Object column;

    public DisableTableCellRenderer() {
    }

    /**
     * Constructor
     * @param column The column identifier which determines the enabled status for the specified row
     * (if null, then the current cell enable state decides the cell status)
     */
    public DisableTableCellRenderer(Object column) {
        this.column = column;
    }

    protected JCheckBox getBooleanRenderer(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        JCheckBox cb = new JCheckBox();

        cb.setHorizontalAlignment(SwingConstants.CENTER);
        // The dispatcher only sends Boolean values here, so the null check just treats a missing
        // value as unchecked.
        cb.setSelected((value != null && ((Boolean) value).booleanValue()));
        // For example, with the identifier at view column 2, rendering row 3 asks
        // isCellEditable(3, 2), whatever column is being drawn.
        cb.setEnabled(this.column == null
                ? table.isCellEditable(row, column)
                : table.isCellEditable(row, table.getColumnModel().getColumnIndex(this.column)));

        cb.setOpaque(true); //opaque is set to true to show the colored background
        // Selection colours depend on this cell's own editability, not the controlling column, so
        // a selected non-editable cell keeps the table's normal colours.
        if (table.isCellEditable(row, column) && isSelected) {
            cb.setForeground(table.getSelectionForeground());
            cb.setBackground(table.getSelectionBackground());
        } else {
            cb.setForeground(table.getForeground());
            cb.setBackground(table.getBackground());
        }

        cb.setBorder(noFocusBorder);
        return cb;
    }

    protected Component getNumberRenderer(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The inherited call sets text and colours and returns this renderer, a JLabel, so the
        // casts below succeed.
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        ((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
        ((JLabel) component).setEnabled(this.column == null
                ? table.isCellEditable(row, column)
                : table.isCellEditable(row, table.getColumnModel().getColumnIndex(this.column)));
        ((JLabel) component).setBorder(noFocusBorder);
        return component;
    }

    protected Component getDefaultRenderer(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        component.setEnabled(this.column == null
                ? table.isCellEditable(row, column)
                : table.isCellEditable(row, table.getColumnModel().getColumnIndex(this.column)));
        ((JLabel) component).setBorder(noFocusBorder);
        return component;
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        // Checking the type of the value, not the column class, lets mixed-type columns render
        // each cell appropriately.
        if (value instanceof Boolean) {
            return getBooleanRenderer(table, value, isSelected, hasFocus, row, column);
        } else if (value instanceof Number) {
            return getNumberRenderer(table, value, isSelected, hasFocus, row, column);
        } else {
            return getDefaultRenderer(table, value, isSelected, hasFocus, row, column);
        }
    }

}
