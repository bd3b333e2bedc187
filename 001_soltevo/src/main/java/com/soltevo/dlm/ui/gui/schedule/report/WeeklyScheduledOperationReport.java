/*
 * Builds the weekly scheduled-operation table report and the tree node that opens it.
 * createReportNode hands out one shared node, and that node builds the report the first time
 * getReport is called and returns the same instance afterwards. The constructor sets row height
 * and selection mode, limits rows with a weekly-interval node filter, then installs seven columns.
 * The action getters delegate to the current application's scheduled-operation actions.
 */
package com.soltevo.dlm.ui.gui.schedule.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.schedule.UserInterval;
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

import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class WeeklyScheduledOperationReport extends TableReport
{
	private static final    NALogger    logger  = NALogger.getLogger( WeeklyScheduledOperationReport.class );

	/**
	 * Tree node for this report; it keeps the one report it creates and passes itself to the
	 * report's constructor.
	 */
	private static final class WeeklyScheduledOperationReportNode extends ReportNode
	{
		private WeeklyScheduledOperationReport comp;

		private WeeklyScheduledOperationReportNode(final String name)
		{
				super(name);
		}

		@Override
		public JComponent getReport()
		{
			// The report is built only on the first request, so every later call returns the same
			// component.
			if (comp == null)
			{
			comp = new WeeklyScheduledOperationReport(this);
			}
			return comp;
		}
}

	private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_REPORT_WEEKLY);

	/**
	 * Shared by every caller of createReportNode and null until the first call.
	 */
	private static ReportNode node;

	public static ReportNode createReportNode() {

		if (node == null) {
			node = new WeeklyScheduledOperationReportNode(NAME);
		}
		return node;
	}

    public WeeklyScheduledOperationReport(final ReportNode node)
    {
        super(node);
        ((JTable)getViewComponent()).setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);

        // 4 = discontiguous (multiple) selection
        getTreeSelectionModel().setSelectionMode(4);

        //setup the filter for the report
        setNodeFilter( new TypedScheduledOperationNodeFilter( UserInterval.WEEKLY ) );

        // Columns are shown in the order they are added: name, profile, schedule, next run, last
        // run, operation state, schedule state.
        final List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();

        // LabelColumn sets no header of its own, so one is assigned here, and the same is done for
        // the profile column.
        ReportColumn column = new LabelColumn();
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

        setColumns(columns);
    }

public List getTaskActions()
{
	return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getTaskActions();
}

/**
 * Unlike getTaskActions, the popup and dynamic action lookups receive this report.
 */
public List getPopupActions()
{
	return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getPopupActions(this);
}

public List getDynamicActions()
{
	return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getDynamicActions(this);
}
}
