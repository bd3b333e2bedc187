// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.defaultviewer;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.table.SortedTable;

/**
 * A table report: one row per node the filter picks under the root (the root's children without a
 * filter), one column per SumoTableColumn. Selected rows are the component's selected nodes.
 */
public class TableReport extends STreeComponent implements Report {
    private final ReportNode reportNode;
    private NodeFilter nodeFilter;
    private final List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();
    private final List<PresentationNode> rows = new ArrayList<PresentationNode>();
    private final SortedTable table = new SortedTable();
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return columns.size();
        }

        public String getColumnName(int column) {
            return String.valueOf(columns.get(column).getHeaderValue());
        }

        public Object getValueAt(int row, int column) {
            return columns.get(column).getValue(rows.get(row));
        }
    };

    public TableReport(ReportNode reportNode) {
        this.reportNode = reportNode;
        table.setAutoCreateColumnsFromModel(false);
        table.setModel(model);
        setViewComponent(table);
        add(new JScrollPane(table), BorderLayout.CENTER);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                List<TreePath> paths = new ArrayList<TreePath>();
                for (int viewRow : table.getSelectedRows()) {
                    paths.add(new TreePath(rows.get(table.modelIndex(viewRow)).getPath()));
                }
                getTreeSelectionModel().setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
            }
        });
        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (!e.isPopupTrigger() || row < 0) {
                    return;
                }
                if (!table.isRowSelected(row)) {
                    table.setRowSelectionInterval(row, row);
                }
                List actions = getPopupActions();
                if (actions != null && !actions.isEmpty()) {
                    ActionModel.showPopup(actions, table, e.getX(), e.getY());
                }
            }
        });
    }

    public SortedTable getTable() {
        return table;
    }

    public ReportNode getReportNode() {
        return reportNode;
    }

    public NodeFilter getNodeFilter() {
        return nodeFilter;
    }

    public void setNodeFilter(NodeFilter filter) {
        this.nodeFilter = filter;
        reload();
    }

    public void setColumns(List<SumoTableColumn> newColumns) {
        for (SumoTableColumn c : columns) {
            table.removeColumn(c);
        }
        columns.clear();
        columns.addAll(newColumns);
        for (int i = 0; i < columns.size(); i++) {
            columns.get(i).setModelIndex(i);
            table.addColumn(columns.get(i));
        }
        model.fireTableStructureChanged();
        reload();
    }

    public void setRootNode(PresentationNode root) {
        super.setRootNode(root);
        reload();
    }

    /** The node whose children are the rows: the filter's result, or the root. */
    public PresentationNode getFilteredNodes() {
        PresentationNode root = getRootNode();
        if (root == null || getNodeFilter() == null) {
            return root;
        }
        return getNodeFilter().getFilteredNodes(root);
    }

    /** Rebuilds the rows from the root and filter. */
    public void reload() {
        rows.clear();
        PresentationNode filtered = getFilteredNodes();
        if (filtered != null) {
            for (Enumeration e = filtered.children(); e.hasMoreElements();) {
                rows.add((PresentationNode) e.nextElement());
            }
        }
        model.fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.size();
    }

    public List getTaskActions() {
        return new ArrayList();
    }

    public List getPopupActions() {
        return new ArrayList();
    }

    public List getDynamicActions() {
        return new ArrayList();
    }

    public void getDynamicActions(List actions) {
        actions.addAll(getDynamicActions());
    }
}
