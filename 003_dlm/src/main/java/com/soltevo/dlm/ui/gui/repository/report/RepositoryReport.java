/*
 * Table report listing repository nodes, plus a factory that wraps it in a ReportNode. It keeps
 * only RepositoryNode entries of the data tree, allows one selected row at a time, and shows name,
 * SID, host, port and version columns in that order. Task actions come from RepositoryActions plus
 * the shared refresh action, while popup and dynamic actions are delegated to RepositoryActions
 * with this report passed in.
 */
package com.soltevo.dlm.ui.gui.repository.report;

import com.soltevo.dlm.ui.gui.common.column.RepositoryColumn;
import com.soltevo.dlm.ui.gui.repository.RepositoryActions;
import com.soltevo.dlm.ui.gui.repository.column.HostColumn;
import com.soltevo.dlm.ui.gui.repository.column.PortColumn;
import com.soltevo.dlm.ui.gui.repository.column.SidColumn;
import com.soltevo.dlm.ui.gui.repository.column.VersionColumn;
import com.soltevo.dlm.ui.gui.smo.SMOAction;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

/**
 * A report to view repository nodes.
 */
public class RepositoryReport extends TableReport {

    private static final ResourceBundle resources = GlobalContext.getLogger(RepositoryReport.class).getSmoLocalizedProperties();
    /**
     * Resolved once when the class loads; a missing bundle key makes class initialization fail.
     */
    private static final String NAME = resources.getString("ui.gui.repository.report");

    /**
     * Construct an ReportNode for this report
     *
     * @return Created reportNode
     */
    public static ReportNode createReportNode() {
        // The anonymous ReportNode builds its report lazily on the first getReport call and caches
        // it in comp, so later calls return the same component with its selection and columns
        // intact.
        ReportNode node = new ReportNode(NAME) {
            private RepositoryReport comp;

            @Override
            public JComponent getReport() {
                if (comp == null) {
                    comp = new RepositoryReport(this);
                }
                return comp;
            }
        };
        return node;
    }

    /**
     * Create an Repository report and specify the reportNode.
     *
     * @param reportNode
     *            the reportNode to associate with this report
     */
    public RepositoryReport(ReportNode reportNode) {
        super(reportNode);

        // Single selection means the repository actions see at most one selected node.
        getTreeSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // The filter copies only RepositoryNode entries into a new root, so the table never sees
        // other node types.
        setNodeFilter(new RepositoryNodeFilter());

        List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();
        // The generic name column gets its header here; the other four columns set their own
        // headers and widths in their constructors.
        RepositoryColumn rColumn = new RepositoryColumn();
        rColumn.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.repository.nameColumn"));
        columns.add(rColumn);
        columns.add(new SidColumn());
        columns.add(new HostColumn());
        columns.add(new PortColumn());
        columns.add(new VersionColumn());
        setColumns(columns);
    }

    /*
     * Get the list of task actions
     * @see
     * netapp.sumo.toolkit.gui.report.Report#getTaskActions()
     */
    @Override
    public List getTaskActions() {
        // A new list and new nodes are built on each call, and list order is the task-list order.
        // DefaultViewer.setPage resolves each node by id against the viewer's ActionModel, keeps
        // only those it finds, and places them after its default tasks.
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(RepositoryActions.createAuthRepoAction(4, null));
        list.add(RepositoryActions.createRemoveRepositoryAction(4, null));
    	list.add(RepositoryActions.createUpgradeRepositoryAction(4, null));
        list.add(RepositoryActions.createRepositoryPropertiesAction(4, null));
        list.add(RepositoryActions.createAddProfileAction(4, null));
        list.add(RepositoryActions.createDumpAction(4, null));
        // Refresh takes no tree, using the null-tree overload in SMOAction.
        list.add(SMOAction.refreshAction());
        return list;
    }

    /*
     * Get the list of popup actions
     *
     * @see netapp.sumo.toolkit.gui.report.Report#getPopupActions()
     */
    @Override
    public List getPopupActions() {
        // Both popup and dynamic lists are built by RepositoryActions from this report.
        return RepositoryActions.getPopupActions(this);
    }

    /*
     * Get the list of dynamic actions
     *
     * @see
     * netapp.sumo.toolkit.gui.report.Report#getDynamicActions()
     */
    @Override
    public List getDynamicActions() {
        return RepositoryActions.getDynamicActions(this);
    }
}
