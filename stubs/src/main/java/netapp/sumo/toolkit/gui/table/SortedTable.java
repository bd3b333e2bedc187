// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.table;

import java.util.Collections;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/** A table the user sorts by clicking column headers. */
public class SortedTable extends JTable {
    public SortedTable() {
        setAutoCreateRowSorter(true);
        setFillsViewportHeight(true);
    }

    /** @param status 1 ascending, -1 descending, 0 unsorted */
    public void setSortingStatus(int column, int status) {
        RowSorter sorter = getRowSorter();
        if (sorter == null || column < 0 || column >= getModel().getColumnCount()) {
            return;
        }
        if (status == 0) {
            sorter.setSortKeys(null);
        } else {
            sorter.setSortKeys(Collections.singletonList(
                    new RowSorter.SortKey(column, status > 0 ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
        }
    }
}
