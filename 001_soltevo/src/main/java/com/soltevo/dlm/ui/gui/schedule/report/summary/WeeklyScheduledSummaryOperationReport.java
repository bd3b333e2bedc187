/*
 * Report tab listing weekly scheduled-operation statuses, since its node filter is built for
 * UserInterval.WEEKLY. createReportNode hands out one shared tree node, and that node builds the
 * report component on the first getReport call and returns the same instance afterwards. Task
 * actions come from the running application's scheduled-operation action manager.
 */
package com.soltevo.dlm.ui.gui.schedule.report.summary;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.node.ReportNode;

public class WeeklyScheduledSummaryOperationReport extends SummaryTabbedPane
{
	private static final class WeeklyScheduledOperationReportNode extends ReportNode
	{
		private WeeklyScheduledSummaryOperationReport comp;

		private WeeklyScheduledOperationReportNode(String name)
		{
			super(name);
		}

		public JComponent getReport()
		{
			// Created lazily so the report, and its repository queries, are only built once the
			// node is actually opened.
			if (comp == null)
			{
				comp = new WeeklyScheduledSummaryOperationReport();
			}
			return comp;
		}
	}

	private static final NALogger logger = NALogger.getLogger(WeeklyScheduledSummaryOperationReport.class);

	/**
	 * Localized once when the class loads, with " Summary" appended to the weekly label.
	 */
	private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_REPORT_WEEKLY)+" Summary";
	private static ReportNode node;

	public static ReportNode createReportNode()
	{
		// The first call creates the node; later calls return the same instance.
		if (node == null)
			node = new WeeklyScheduledOperationReportNode(NAME);
		return node;
	}

	public WeeklyScheduledSummaryOperationReport()
	{
		setNodeFilter(new TypedScheduledSummaryOperationNodeFilter(UserInterval.WEEKLY));
	}

	public List getTaskActions()
	{
		return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getTaskActions();
	}
}
