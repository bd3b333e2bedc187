/*
 * Builds the table report that lists only backup operations from the history of all profiles.
 * createReportNode returns one shared node, whose getReport builds the report component on first
 * use and caches it. The constructor prepares the table, installs a HistoryNodeFilter keyed on the
 * localized backup operation name, and sets the columns. The popup, dynamic and task action lists
 * are delegated to the current application's history-operation action set.
 */
package com.soltevo.dlm.ui.gui.history.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.history.report.column.DatabaseColumn;
import com.soltevo.dlm.ui.gui.history.report.column.EndTimeColumn;
import com.soltevo.dlm.ui.gui.history.report.column.HostColumn;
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

public class BackupOperationReport extends TableReport
{
    private final static NALogger logger = NALogger.getLogger(BackupOperationReport.class);
    private final static String OPERATION_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_VIEW_BACKUP_OPERATION);
    /**
     * Localized operation type used by the filter; an operation is kept only when its
     * getOperationType equals this text exactly, so stored types must use the same localized
     * wording.
     */
    private final static String OPERATION_STRING = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP_OPERATION_NAME);

    private static final class BackupOperationReportNode extends ReportNode
    {
        private BackupOperationReport comp;

        private BackupOperationReportNode(String name)
        {
            super(name);
        }

        @Override
        public JComponent getReport()
        {
            // Built lazily on the first request and cached in comp, so every later call returns
            // the same report component.
            if (comp == null)
            {
                comp = new BackupOperationReport(this);
            }
            return comp;
        }
    }

    private static final String NAME = OPERATION_NAME;

    private static ReportNode node;

    /**
     * Creates the node once, named with the localized backup-view title, and returns that same
     * node on later calls.
     */
    public static ReportNode createReportNode()
    {
        if (node == null)
        {
            node = new BackupOperationReportNode(BackupOperationReport.OPERATION_NAME);
        }
        return node;
    }

    public BackupOperationReport(ReportNode reportNode)
    {
        super(reportNode);

        // Requires the superclass view component to be a JTable, otherwise the cast fails with
        // ClassCastException.
        JTable tb = (JTable) getViewComponent();
        tb.setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);
        getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        setNodeFilter(new HistoryNodeFilter(OPERATION_STRING));

        List<SumoTableColumn> list = new ArrayList<SumoTableColumn>();
        // Among these reports only the backup view adds a database column; the host, time and
        // status columns follow as in the other views.
        list.add(new DatabaseColumn());
        list.add(new HostColumn());
        list.add(new StartTimeColumn());
        list.add(new EndTimeColumn());
        list.add(new StatusColumn());

        setColumns(list);
    }

    public List getPopupActions()
    {
        return SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getPopupActions(this);
    }

    /**
     * Passes this report so the shared action set can build the dynamic actions for it.
     */
    public List getDynamicActions()
    {
        return SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getDynamicActions(this);
    }

    public List getTaskActions()
    {
        return SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getTaskActions();
    }
}
