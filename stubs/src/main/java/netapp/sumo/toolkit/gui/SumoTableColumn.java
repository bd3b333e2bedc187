// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import javax.swing.table.TableColumn;
import netapp.sumo.toolkit.gui.table.SumoTableCellRenderer;

/** A report column: computes its cell from the row's node. */
public class SumoTableColumn extends TableColumn {
    public SumoTableColumn() {
        setCellRenderer(new SumoTableCellRenderer());
    }

    /** The cell value for the row's node. */
    public Object getValue(Object node) {
        return getValueObject(node);
    }

    /** The value shown for the node; the node itself by default. */
    protected Object getValueObject(Object node) {
        return node;
    }
}
