/*
 * Builds the summary tab pane that covers all scheduled operations, and the tree node that opens
 * it. createReportNode creates that node on its first call and returns it on every later call. The
 * node creates the pane on its first getReport call and reuses it after that. The constructor
 * installs a summary node filter that takes no interval, unlike the per-interval summary panes.
 */
package com.soltevo.dlm.ui.gui.schedule.report.summary;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.node.ReportNode;

public class AllScheduledSummaryOperationReport extends SummaryTabbedPane
{
	private static final    NALogger    logger  = NALogger.getLogger( AllScheduledSummaryOperationReport.class );

	private static final class AllScheduledOperationReportNode extends ReportNode
	{
		private AllScheduledSummaryOperationReport comp;

		private AllScheduledOperationReportNode(final String name)
		{
				super(name);
		}

		@Override
		public JComponent getReport()
		{
			if (comp == null)
			{
			comp = new AllScheduledSummaryOperationReport();
			}
			return comp;
		}
}

	/**
	 * The localized all-schedules label followed by a fixed English suffix.
	 */
	private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_REPORT_ALL) + " Summary";

	private static ReportNode node;

	public static ReportNode createReportNode() {

		if (node == null) {
			node = new AllScheduledOperationReportNode(NAME);
		}
		return node;
	}

	public AllScheduledSummaryOperationReport()
	{
		setNodeFilter( new ScheduledSummaryOperationNodeFilter() );
	}

public List getTaskActions()
{
	return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getTaskActions();
}

}
