/*
 * Builds the report table that lists every scheduled operation, whatever its interval. The static
 * createReportNode hands out one shared tree node, and that node's getReport builds the report on
 * the first call and returns the same instance afterwards. The constructor sets the row height,
 * multi-selection, a node filter that accepts all intervals, and seven columns. The three action
 * getters delegate to the scheduled-operation action set of the current application.
 */
package com.soltevo.dlm.ui.gui.schedule.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.column.ProfileColumn;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.schedule.report.column.LabelColumn;
import com.soltevo.dlm.ui.gui.schedule.report.column.LastRunTimeColumn;
import com.soltevo.dlm.ui.gui.schedule.report.column.NextRunTimeColumn;
import com.soltevo.dlm.ui.gui.schedule.report.column.OperationStateColumn;
import com.soltevo.dlm.ui.gui.schedule.report.column.ScheduleColumn;
import com.soltevo.dlm.ui.gui.schedule.report.column.ScheduleStateColumn;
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

public class AllScheduledOperationReport extends TableReport
{
    private static final NALogger logger = NALogger.getLogger( AllScheduledOperationReport.class );

    /**
     * Tree node for this report; it keeps the report it builds, so repeated calls to getReport
     * return one table.
     */
    private static final class AllScheduledOperationReportNode extends ReportNode
    {
        private AllScheduledOperationReport comp;

        private AllScheduledOperationReportNode(String name)
        {
            super(name);
        }
        
        public JComponent getReport()
        {
            // Built on the first request only; later calls return the cached instance, so its
            // state carries over between visits.
            if (comp == null)
            {
                comp = new AllScheduledOperationReport(this);
            }

            return comp;
        }

        
    }
    
    /**
     * Localized once, when the class is initialised, and used as the node's display name.
     */
    private static final String NAME =
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_REPORT_ALL);

    /**
     * Shared by all callers of createReportNode; null until the first call.
     */
    private static ReportNode node;

    public static ReportNode createReportNode()
    {
        // The first call builds the node, and every later call returns that same node and, through
        // it, the same report.
        if (node == null)
        {
            node = new AllScheduledOperationReportNode(NAME);
        }

        return node;
    }

    public AllScheduledOperationReport(ReportNode reportNode)
    {
        // The superclass must be built first; the cast on the next line assumes getViewComponent
        // returns a JTable, or it throws ClassCastException.
        super(reportNode);
        
        ((JTable)getViewComponent()).setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);
        
        // Allow any combination of tree nodes to be selected.
        getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        // The desired node types comprise the report.
        setNodeFilter(new ScheduledOperationNodeFilter());

        // List order is display order: name, profile, schedule, next run, last run, operation
        // state, schedule state, at indices 0 to 6.
        List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();
        ReportColumn column;
        
        // Only the label and profile columns get a header set here; the other five are added as
        // constructed.
        column = new LabelColumn();
        column.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_REPORT_NAME));
        columns.add(column);

        column = new ProfileColumn();
        column.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_REPORT_PROFILE));
        columns.add(column);
        
        columns.add(new ScheduleColumn());
        columns.add(new NextRunTimeColumn());
        columns.add(new LastRunTimeColumn());
        columns.add(new OperationStateColumn());
        columns.add(new ScheduleStateColumn());
        
        // All seven columns are installed in one call, after the list is complete.
        setColumns(columns);
    }
    
    public List getTaskActions()
    {
        // Looked up on each call rather than cached, so the actions come from whichever
        // application is current at that moment.
        return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getTaskActions();
    }

    public List getPopupActions()
    {
        // Unlike the task actions, this passes the report itself to the action set.
        return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getPopupActions(this);
    }

    public List getDynamicActions()
    {
        return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getDynamicActions(this);
    }
}
