// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.defaultviewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JPanel;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.tree.TreeModelNodeSelector;
import netapp.sumo.toolkit.gui.tree.TreeModelPopupMenuController;

/**
 * The object tree of a viewer. For the selected nodes it picks a report (the last one the user chose
 * for that kind of node, else the default of the node's report list), gives it the data and sends a
 * ShowEvent carrying the report, the data node, the report node and the report list.
 */
public class ObjectSelector extends TreeModelNodeSelector {
    public static final String REPORT_DATA_PROPERTY = "ObjectSelector.REPORT_DATA_PROPERTY";
    public static final String REPORT_NODE_PROPERTY = "ObjectSelector.REPORT_NODE_PROPERTY";
    public static final String REPORT_LIST_PROPERTY = "ObjectSelector.REPORT_LIST_PROPERTY";
    private final Map<Class, ReportNode> lastReports = new HashMap<Class, ReportNode>();

    /** Right-click pops up the selection's popup actions (getPopupActions). */
    public ObjectSelector() {
        new TreeModelPopupMenuController(this);
    }

    /** Sets the tree's model again, so that it goes through setTreeModel (where subclasses start listening to it). */
    public void setSameTreeModel() {
        setTreeModel(getTreeModel());
    }

    /** The reports offered for a kind of node; none by default. */
    protected List createReportList(Class nodeClass) {
        return new ArrayList();
    }

    /** The report node of the given class (or whose report is of that class), or null. */
    protected ReportNode getReportByClass(List reportList, Class reportClass) {
        for (Object o : reportList) {
            ReportNode node = (ReportNode) o;
            if (reportClass.equals(node.getClass())) {
                return node;
            }
        }
        return null;
    }

    /** The first report of the list, or null. */
    public ReportNode getDefaultReport(List reportList, Class nodeClass) {
        return reportList.isEmpty() ? null : (ReportNode) reportList.get(0);
    }

    /** The report last displayed for this kind of node, else the default one. */
    protected ReportNode getLastReport(Class nodeClass) {
        List reports = createReportList(nodeClass);
        ReportNode last = lastReports.get(nodeClass);
        if (last != null && reports.contains(last)) {
            return last;
        }
        return getDefaultReport(reports, nodeClass);
    }

    /** Gives the report its data: tree components get the node as root. */
    protected void setReportData(JComponent report, PresentationNode dataNode) {
        if (report instanceof STreeComponent) {
            ((STreeComponent) report).setRootNode(dataNode);
        }
    }

    protected ShowEvent createShowEvent(PresentationNode[] selection) {
        PresentationNode node = selection[0];
        if (selection.length > 1) {
            node = new PresentationNode();
            for (PresentationNode n : selection) {
                node.addWithParent(n);
            }
        }
        Class nodeClass = selection[0].getClass();
        ReportNode reportNode = getLastReport(nodeClass);
        JComponent report = reportNode != null ? reportNode.getReport() : null;
        if (report == null) {
            report = new JPanel();
        }
        setReportData(report, node);
        ShowEvent event = new ShowEvent(report);
        event.setProperty(REPORT_DATA_PROPERTY, node);
        event.setProperty(REPORT_NODE_PROPERTY, reportNode);
        event.setProperty(REPORT_LIST_PROPERTY, createReportList(nodeClass));
        return event;
    }

    /** Shows the given report for the current selection. */
    public void displayReport(ReportNode reportNode) {
        PresentationNode first = getFirstNodeSelected();
        if (first != null) {
            lastReports.put(first.getClass(), reportNode);
        }
        fireShowEvent();
    }

    public List<ActionNode> getPopupActions() {
        return new ArrayList<ActionNode>();
    }
}
