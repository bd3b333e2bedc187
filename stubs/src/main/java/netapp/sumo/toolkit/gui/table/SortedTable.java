// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table the user sorts by clicking a column header (ascending, descending, unsorted). The model
 * given to setModel is wrapped in a sorting model, so getModel() rows are the rows as shown.
 */
public class SortedTable extends JTable {
    public static final int DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int ASCENDING = 1;
    private Sorter sorter;

    public SortedTable() {
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
                if (column >= 0) {
                    int status = getSortingStatus(column);
                    setSortingStatus(column, status == NOT_SORTED ? ASCENDING : status == ASCENDING ? DESCENDING : NOT_SORTED);
                }
            }
        });
    }

    public void setModel(TableModel model) {
        if (model instanceof Sorter) {
            super.setModel(model);
        } else {
            sorter = new Sorter(model);
            super.setModel(sorter);
        }
    }

    /** @return ASCENDING, DESCENDING or NOT_SORTED for the model column */
    public int getSortingStatus(int column) {
        return sorter != null && sorter.column == column ? sorter.status : NOT_SORTED;
    }

    /** Sorts on the model column (ASCENDING, DESCENDING) or stops sorting (NOT_SORTED). */
    public void setSortingStatus(int column, int status) {
        if (sorter != null) {
            sorter.column = status == NOT_SORTED ? -1 : column;
            sorter.status = status;
            sorter.sort();
            sorter.fireTableDataChanged();
            getTableHeader().repaint();
        }
    }

    /** The row of the wrapped model shown at the given row. */
    public int modelIndex(int row) {
        return sorter == null ? row : sorter.map(row);
    }

    private static final class Sorter extends AbstractTableModel implements TableModelListener {
        private final TableModel model;
        private Integer[] rows = new Integer[0];
        private int column = -1;
        private int status = NOT_SORTED;

        Sorter(TableModel model) {
            this.model = model;
            model.addTableModelListener(this);
            sort();
        }

        void sort() {
            rows = new Integer[model.getRowCount()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = i;
            }
            if (column >= 0 && column < model.getColumnCount() && status != NOT_SORTED) {
                Arrays.sort(rows, new Comparator<Integer>() {
                    public int compare(Integer a, Integer b) {
                        return status * compareValues(model.getValueAt(a, column), model.getValueAt(b, column));
                    }
                });
            }
        }

        int map(int row) {
            return row >= 0 && row < rows.length ? rows[row] : row;
        }

        static int compareValues(Object a, Object b) {
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : -1) : 1;
            }
            if (a instanceof Comparable && a.getClass().isInstance(b)) {
                return ((Comparable) a).compareTo(b);
            }
            return a.toString().compareTo(b.toString());
        }

        public void tableChanged(TableModelEvent e) {
            sort();
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                fireTableStructureChanged();
            } else {
                fireTableDataChanged();
            }
        }

        public int getRowCount() {
            return rows.length;
        }

        public int getColumnCount() {
            return model.getColumnCount();
        }

        public String getColumnName(int c) {
            return model.getColumnName(c);
        }

        public Class getColumnClass(int c) {
            return model.getColumnClass(c);
        }

        public Object getValueAt(int row, int c) {
            return model.getValueAt(map(row), c);
        }

        public boolean isCellEditable(int row, int c) {
            return model.isCellEditable(map(row), c);
        }

        public void setValueAt(Object value, int row, int c) {
            model.setValueAt(value, map(row), c);
        }
    }
}
