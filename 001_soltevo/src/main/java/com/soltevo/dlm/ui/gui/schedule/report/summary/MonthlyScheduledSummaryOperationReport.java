/*
 * Builds the summary tab pane for operations on a monthly schedule, and the tree node that opens
 * it. createReportNode creates the node on its first call and returns it on every later call. The
 * node builds the pane the first time getReport runs and then keeps returning it. The constructor
 * only installs a summary node filter limited to the monthly interval.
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

public class MonthlyScheduledSummaryOperationReport extends SummaryTabbedPane
{
	private static final    NALogger    logger  = NALogger.getLogger( MonthlyScheduledSummaryOperationReport.class );

	private static final class MonthlyScheduledOperationReportNode extends ReportNode
	{
		private MonthlyScheduledSummaryOperationReport comp;

		private MonthlyScheduledOperationReportNode(final String name)
		{
				super(name);
		}

		@Override
		public JComponent getReport()
		{
			// The pane is constructed only when first requested, then kept in comp.
			if (comp == null)
			{
			comp = new MonthlyScheduledSummaryOperationReport();
			}
			return comp;
		}
}

	/**
	 * The localized monthly label followed by a fixed English suffix.
	 */
	private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_REPORT_MONTHLY) + " Summary";

	private static ReportNode node;

	public static ReportNode createReportNode() {

		if (node == null) {
			node = new MonthlyScheduledOperationReportNode(NAME);
		}
		return node;
	}

	public MonthlyScheduledSummaryOperationReport()
	{
		//setup the filter for the report
		setNodeFilter( new TypedScheduledSummaryOperationNodeFilter( UserInterval.MONTHLY ) );
	}

public List getTaskActions()
{
	return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getTaskActions();
}
}
