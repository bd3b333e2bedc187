package com.soltevo.dlm.ui.gui.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.schedule.report.AllScheduledOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.DailyScheduledOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.HourlyScheduledOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.MonthlyScheduledOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.OneTimeOnlyScheduledOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.WeeklyScheduledOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.summary.AllScheduledSummaryOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.summary.DailyScheduledSummaryOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.summary.HourlyScheduledSummaryOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.summary.MonthlyScheduledSummaryOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.summary.OneTimeOnlyScheduledSummaryOperationReport;
import com.soltevo.dlm.ui.gui.schedule.report.summary.WeeklyScheduledSummaryOperationReport;
import com.soltevo.dlm.ui.gui.snapmanager.SMAction;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeExpansionAndSelectionManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;
import netapp.sumo.toolkit.gui.tree.TreeModelActionController;
import netapp.sumo.toolkit.gui.tree.TreeModelPopupMenuController;
import netapp.sumo.toolkit.gui.util.Selection;

/**
 * Tree selector for the schedule view. The ScheduleNode root shows the summary reports and every
 * other node shows the per-operation reports. The report last chosen is kept across selections
 * where the list holds it.
 */
public class ScheduleObjectSelector extends ObjectSelector {
    private List<ReportNode> reportList;

    private List<ReportNode> rootReportList;

    private PresentationNode dataNode;

    private Class selectedReportClass;

    private boolean reportReload;

    private HashMap<Class, List<ReportNode>> classToReportListMap;

    public ScheduleObjectSelector() {
        setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_MAIN_PANE_NAME));
        setTreeModel(ScheduleTreeModel.getInstance().getTreeModel());
        TreeExpansionAndSelectionManager teasm = TreeExpansionAndSelectionManager.getInstance();
        teasm.addTreeView(getTreeView());
        teasm.addTreeModelNodeSelector(this);

        // Cache from node class to report list, filled lazily by getReportList.
        classToReportListMap = new HashMap<Class, List<ReportNode>>();
        reportList = new ArrayList<ReportNode>();
        // Order matters here and below: when nothing else matches, getDefaultReport falls back to
        // index 0, so the "All" report is the default.
        reportList.add(AllScheduledOperationReport.createReportNode());
        reportList.add(HourlyScheduledOperationReport.createReportNode());
        reportList.add(DailyScheduledOperationReport.createReportNode());
        reportList.add(WeeklyScheduledOperationReport.createReportNode());
        reportList.add(MonthlyScheduledOperationReport.createReportNode());
        reportList.add(OneTimeOnlyScheduledOperationReport.createReportNode());

        rootReportList = new ArrayList<ReportNode>();
        rootReportList.add(AllScheduledSummaryOperationReport.createReportNode());
        rootReportList.add(HourlyScheduledSummaryOperationReport.createReportNode());
        rootReportList.add(DailyScheduledSummaryOperationReport.createReportNode());
        rootReportList.add(WeeklyScheduledSummaryOperationReport.createReportNode());
        rootReportList.add(MonthlyScheduledSummaryOperationReport.createReportNode());
        rootReportList.add(OneTimeOnlyScheduledSummaryOperationReport.createReportNode());

        // setTreeModel adds its reload listener only while this flag is true. The setTreeModel
        // call above ran while the flag was still false.
        setReportReload(true);

        setRootVisible(true);
        setSameTreeModel();
        new TreeModelPopupMenuController(this);
        new TreeModelActionController(this);
        // Unrelated nodes can be selected together; createShowEvent merges them under one parent.
        getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // Starts with the root selected, so the summary reports are shown first.
        setSelectionNode(getRootNode());
    }

    /**
     * Expects at least one node. Several nodes are wrapped under a new PresentationNode; a single
     * node is used directly. The chosen node is kept in dataNode.
     */
    protected ShowEvent createShowEvent(final PresentationNode[] selection) {
        PresentationNode node;
        if (selection.length > 1) {
            node = new PresentationNode();
            for (int ii = 0; ii < selection.length; ii++) {
                node.addWithParent(selection[ii]);
            }
        } else {
            node = selection[0];
        }

        PresentationNode firstNodeSelected = getFirstNodeSelected();
        // The report is picked by the class of the first selected node, even when the other
        // selected nodes differ.
        ReportNode reportNode = getLastReport(firstNodeSelected.getClass());
        JComponent report = reportNode.getReport();

        setReportData(report, node);

        ShowEvent event = new ShowEvent(report);
        event.setProperty("ObjectSelector.REPORT_DATA_PROPERTY", node);
        event.setProperty("ObjectSelector.REPORT_NODE_PROPERTY", reportNode);
        event.setProperty("ObjectSelector.REPORT_LIST_PROPERTY",
                getReportList(firstNodeSelected.getClass()));
        dataNode = node;
        return event;
    }

    /**
     * Lazily caches createReportList per node class. Every class other than ScheduleNode maps to
     * the same shared reportList instance.
     */
    private List getReportList(Class nodeClass) {
        if (!classToReportListMap.containsKey(nodeClass)) {
            classToReportListMap.put(nodeClass, createReportList(nodeClass));
        }
        return classToReportListMap.get(nodeClass);
    }

    /**
     * A new report is to be apply to the specified dataNode. Make this adjust
     * this report so that it is ready to display this data.
     * 
     * @param report
     *            The report which is about to be displayed.
     * @param dataNode
     *            The data to apply to this report. Different from
     *            getRootNode(), in that this can be just a subtree in the
     *            data-model.
     */
    protected void setReportData(final JComponent report, final PresentationNode dataNode) {
        if (report instanceof STreeComponent) {
            ((STreeComponent) report).setRootNode(dataNode);
        } else if (report instanceof SummaryTabbedPane) {
            SummaryTabbedPane summaryCompenent = (SummaryTabbedPane) report;
            summaryCompenent.setDataNode(dataNode);
            summaryCompenent.updateDisplay();
        }
    }

    /**
     * First pass: match the given class against each report component's class. Second pass: match
     * selectedReportClass against the ReportNode's own class, which is what it holds. Returns null
     * when neither pass matches, including for an empty list.
     */
    protected ReportNode getReportByClass(List reportList, Class reportClass) {
        ReportNode reportNode;
        Iterator iter = reportList.iterator();
        while (iter.hasNext()) {
            reportNode = (ReportNode) iter.next();
            if (reportClass.equals(reportNode.getReport().getClass())) {
                return reportNode;
            }
        }
        iter = reportList.iterator();
        if (selectedReportClass != null) {
            while (iter.hasNext()) {
                reportNode = (ReportNode) iter.next();
                if (selectedReportClass.equals(reportNode.getClass())) {
                    return reportNode;
                }
            }
        }
        return null;
    }

    @Override
    public void setTreeModel(final SumoTreeModel treeModel) {
        super.setTreeModel(treeModel);
        // Any model change rebuilds the shown report. On removals and structural changes, the
        // selection is pruned first so the show event never refers to detached nodes.
        if (reportReload) {
            treeModel.addTreeModelListener(new TreeModelListener() {
                @Override
                public void treeNodesChanged(final TreeModelEvent e) {
                    fireShowEvent();
                }

                @Override
                public void treeNodesInserted(final TreeModelEvent e) {
                    fireShowEvent();
                }

                @Override
                public void treeNodesRemoved(final TreeModelEvent e) {
                    cleanUpSelection();
                    fireShowEvent();
                }

                @Override
                public void treeStructureChanged(final TreeModelEvent e) {
                    cleanUpSelection();
                    fireShowEvent();
                }
            });
        }
    }

    public void setReportReload(boolean isReportReload) {
        reportReload = isReportReload;
    }

    /**
     * Clears the selection, then re-adds only paths whose last node is the current root, or still
     * has a parent and sits under the current root. A null selection leaves nothing selected.
     */
    private void cleanUpSelection() {
        PresentationNode rootNode = getRootNode();
        TreeSelectionModel selModel = getTreeSelectionModel();
        TreePath[] selection = selModel.getSelectionPaths();
        selModel.clearSelection();
        if (selection != null) {
            for (int ii = 0; ii < selection.length; ii++) {
                // If the selection is to be re-validated, the only check that
                // we are confident in is to
                // determine if the selected node is still in the model. Since
                // every node from the original model that is not in the new
                // model is considered to be in a different "root", and since
                // the parent of each selection node is lost upon replacing the
                // model, it is now possible to identify every node in the new
                // model.
                PresentationNode node = (PresentationNode) selection[ii].getLastPathComponent();
                if (node == rootNode || ((node.getParent() != null) && (node.getRoot() == rootNode))) {
                    selModel.addSelectionPath(selection[ii]);
                }
            }
        }
    }

    public List<ActionNode> getPopupActions() {
        // This method returns a list of those actions that can be performed on
        // the
        // selected nodes. If multiple nodes are selected and they are of two or
        // more types, then an empty list is return.

        PresentationNode[] nodes = getFocusedSelectionNodes();
        // Also returns an empty list when nothing is selected or the first node provides no popup
        // actions.
        if (nodes.length > 0) {
            if (nodes[0] instanceof PopupActionProvider) {
                PopupActionProvider firstNode = (PopupActionProvider) nodes[0];
                if (Selection.isHomogenousSelection(nodes, firstNode.getClass())) {
                    return firstNode.getPopupActions(this);
                }
            }
        }
        return new ArrayList<ActionNode>();
    }

    @Override
    public void getDynamicActions(final List actions) {
        super.getDynamicActions(actions);

        // Create a list containing all the actions that this
        // oe may require. As the visibility of these actions
        // is set, only those that are permitted will be added
        // to this list.
        List<ActionNode> tempList = new ArrayList<ActionNode>();

        // The actions are appended after those from super, in this order: root, repository, host,
        // profile, scheduled-operation, then SMAction.
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getRootActions()
                .getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getRepositoryActions()
                .getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getHostActions()
                .getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getProfileActions()
                .getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager()
                .getScheduledOperationActions().getDynamicActions(this));
        tempList.addAll(SMAction.getDynamicActions(this, SnapManager.getCurrentApp().getBrowser()));

        actions.addAll(tempList);
    }

    @Override
    public ReportNode getDefaultReport(List reportList, Class nodeClass) {
        // Fallback chain: a report matching the node class, then the last chosen report, then the
        // first entry. Returns null only for an empty list. The result is remembered, so the next
        // selection keeps the same report where possible.
        ReportNode retVal = getReportByClass(reportList, nodeClass);
        if (retVal == null) {
            if (reportList.size() > 0) {
                retVal = (ReportNode) reportList.get(0);
            }
        }

        if (retVal != null) {
            selectedReportClass = retVal.getClass();
        }
        return retVal;
    }

    @Override
    public void displayReport(final ReportNode reportNode) {
        // Records the choice before firing, so getDefaultReport finds it when the event is
        // rebuilt.
        selectedReportClass = reportNode.getClass();
        // Refresh the shown data.
        fireShowEvent();
    }

    protected ReportNode getLastReport(Class nodeClass) {
        // Identity check: only ScheduleNode itself gets the summary reports.
        if (nodeClass == ScheduleNode.class) {
            return getDefaultReport(rootReportList, nodeClass);
        }

        return getDefaultReport(reportList, nodeClass);

    }

    /**
     * Returns the shared lists, not copies. It chooses between the two lists in the same way as
     * getLastReport.
     */
    protected List createReportList(Class nodeClass) {
        List<ReportNode> list = null;
        if (nodeClass.equals(ScheduleNode.class)) {
            list = rootReportList;
        } else {
            list = reportList;
        }
        return list;
    }

}
