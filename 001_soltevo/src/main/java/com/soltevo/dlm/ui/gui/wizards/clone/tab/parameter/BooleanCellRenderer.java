/*
 * A single instance is reused for every Boolean cell. Because of that, each call sets the check
 * state, the enabled state and the background again, so no cell carries over state from the one
 * drawn before it.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a Boolean cell as a centred check box.
 */
@SuppressWarnings("serial")
public class BooleanCellRenderer extends JCheckBox implements TableCellRenderer {

    public BooleanCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
    }

    /**
     * Any value other than Boolean.TRUE, null included, draws an unchecked box. The background
     * follows the row selection, and setOpaque(true) makes that background actually paint.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setSelected(Boolean.TRUE.equals(value));
        setEnabled(table.isEnabled());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setOpaque(true);
        return this;
    }
}
