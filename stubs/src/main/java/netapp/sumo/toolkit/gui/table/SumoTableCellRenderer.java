// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.table;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/** Cell renderer showing icons as icons and nodes with their icon and name. */
public class SumoTableCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value instanceof Icon ? "" : value, isSelected, hasFocus, row, column);
        setIcon(value instanceof Icon ? (Icon) value
                : value instanceof PresentationNode ? ((PresentationNode) value).getSmallIcon() : null);
        return this;
    }
}
