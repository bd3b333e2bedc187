/*
 * Builds the table report that lists history operations of every type, gathered from all profiles.
 * A static factory hands out one shared report node, and that node creates the report component
 * the first time it is asked, then keeps returning it. The constructor sets up the table, installs
 * a HistoryNodeFilter with no operation name so no type is excluded, and defines the columns.
 * Popup, dynamic and task actions all come from the current application's history-operation action
 * set.
 */
package com.soltevo.dlm.ui.gui.history.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.history.report.column.EndTimeColumn;
import com.soltevo.dlm.ui.gui.history.report.column.HostColumn;
import com.soltevo.dlm.ui.gui.history.report.column.LabelColumn;
import com.soltevo.dlm.ui.gui.history.report.column.OperationTypeColumn;
import com.soltevo.dlm.ui.gui.history.report.column.StartTimeColumn;
import com.soltevo.dlm.ui.gui.history.report.column.StatusColumn;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class AllOperationReport extends TableReport
{
    private final static NALogger logger = NALogger.getLogger(AllOperationReport.class);
    private final static String OPERATION_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_VIEW_ALL_OPERATIONS);
    /**
     * Null makes HistoryNodeFilter.isSince accept every operation node, which is what turns this
     * into the all-types report.
     */
    private final static String OPERATION_STRING = null;

    private static final class AllOperationReportNode extends ReportNode
    {
        private AllOperationReport comp;

        private AllOperationReportNode(String name)
        {
            super(name);
        }

        @Override
        public JComponent getReport()
        {
            if (comp == null)
            {
                comp = new AllOperationReport(this);
            }
            return comp;
        }
    }

    private static final String NAME = OPERATION_NAME;

    private static ReportNode node;

    /**
     * The first call creates the node with the localized all-operations title, and every later
     * call returns that same node.
     */
    public static ReportNode createReportNode()
    {
        if (node == null)
        {
            node = new AllOperationReportNode(AllOperationReport.OPERATION_NAME);
        }
        return node;
    }

    public AllOperationReport(ReportNode reportNode)
    {
        super(reportNode);

        // The cast requires the view component built by the TableReport superclass to be a JTable;
        // any other type throws ClassCastException.
        JTable tb = (JTable) getViewComponent();
        tb.setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);
        // Discontiguous selection lets the user select unrelated rows together, for example rows 1
        // and 4 without rows 2 and 3.
        getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        setNodeFilter(new HistoryNodeFilter(OPERATION_STRING));

        List<SumoTableColumn> list = new ArrayList<SumoTableColumn>();
        // Only this report adds an operation-type column, because its rows mix every type; its
        // header text is set here directly.
        ReportColumn operationTypeCol = new OperationTypeColumn();
        operationTypeCol.setHeaderValue("Operation Type");
        list.add(operationTypeCol);

        ReportColumn labelCol = new LabelColumn();
        list.add(labelCol);
        list.add(new HostColumn());
        list.add(new StartTimeColumn());
        list.add(new EndTimeColumn());
        list.add(new StatusColumn());

        setColumns(list);
    }

    /**
     * Hands this report to the shared history-operation action set, which builds the popup action
     * list for it.
     */
    public List getPopupActions()
    {
        return SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getPopupActions(this);
    }

    public List getDynamicActions()
    {
        return SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getDynamicActions(this);
    }

    public List getTaskActions()
    {
        return SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getTaskActions();
    }
}
