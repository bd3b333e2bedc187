/*
 * Builds the summary tab pane for operations on an hourly schedule, and the tree node that opens
 * it. createReportNode makes the node once and hands back that same node on later calls. The node
 * builds the pane on its first getReport call and reuses it afterwards. The constructor only
 * installs a summary node filter limited to the hourly interval.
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

public class HourlyScheduledSummaryOperationReport extends SummaryTabbedPane
{
	private static final    NALogger    logger  = NALogger.getLogger( HourlyScheduledSummaryOperationReport.class );

	private static final class HourlyScheduledOperationReportNode extends ReportNode
	{
		private HourlyScheduledSummaryOperationReport comp;

		private HourlyScheduledOperationReportNode(final String name)
		{
				super(name);
		}

		@Override
		public JComponent getReport()
		{
			// Only the first call constructs the pane; later calls return the stored instance.
			if (comp == null)
			{
			comp = new HourlyScheduledSummaryOperationReport();
			}
			return comp;
		}
}

	/**
	 * The localized hourly label followed by a fixed English suffix.
	 */
	private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_REPORT_HOURLY) + " Summary";

	private static ReportNode node;

	public static ReportNode createReportNode() {

		if (node == null) {
			node = new HourlyScheduledOperationReportNode(NAME);
		}
		return node;
	}

	public HourlyScheduledSummaryOperationReport()
	{
		//setup the filter for the report
        setNodeFilter( new TypedScheduledSummaryOperationNodeFilter( UserInterval.HOURLY ) );
	}

public List getTaskActions()
{
	return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getTaskActions();
}
}
