/*
 * Builds the clone table report. A shared report node is created lazily and builds one CloneReport
 * the first time it is asked for its component. That report shows the nodes chosen by
 * CloneNodeFilter as rows, and only one row can be selected at a time. Its columns are name,
 * backup, profile, host, new SID, status, start time and comment. Task, popup and dynamic actions
 * come from the running application's clone action set, and this report is passed along for the
 * popup and dynamic actions.
 */
package com.soltevo.dlm.ui.gui.clone.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.clone.column.CloneCommentColumn;
import com.soltevo.dlm.ui.gui.clone.column.CloneStateColumn;
import com.soltevo.dlm.ui.gui.clone.column.NameColumn;
import com.soltevo.dlm.ui.gui.clone.column.NewSidColumn;
import com.soltevo.dlm.ui.gui.clone.column.StartTimeColumn;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.column.BackupColumn;
import com.soltevo.dlm.ui.gui.common.column.HostColumn;
import com.soltevo.dlm.ui.gui.common.column.ProfileColumn;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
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

public class CloneReport extends TableReport {
	private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_REPORT);
	/**
	 * Null until the first createReportNode call, then shared by every later call.
	 */
	private static ReportNode node;

	public static ReportNode createReportNode() {
		if (node == null) {
			node = new ReportNode(NAME) {
				private CloneReport comp;

				// Builds the report on the first call and returns that same component on every
				// later call.
				public JComponent getReport() {
					if (comp == null) {
						comp = new CloneReport(this);
					}
					return comp;
				}
			};
		}
		return node;
	}

	public CloneReport(ReportNode reportNode) {
		super(reportNode);
		((JTable) getViewComponent()).setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);
		// Restricts the tree selection to a single path.
		getTreeSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// CloneNodeFilter decides which nodes become rows.
		setNodeFilter(new CloneNodeFilter());

		List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();

		columns.add(new NameColumn());

		// The shared backup, profile and host columns get their clone-report header text set after
		// construction.
		ReportColumn column = new BackupColumn();
		column.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_BACKUP_COLUMN));
		columns.add(column);

		column = new ProfileColumn();
		column.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_PROFILE_COLUMN));
		columns.add(column);

		column = new HostColumn();
		column.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_HOST_COLUMN));
		columns.add(column);

		// The order in which columns are added is the order in which they are displayed, left to
		// right.
		columns.add(new NewSidColumn());
		columns.add(new CloneStateColumn());
		columns.add(new StartTimeColumn());
		columns.add(new CloneCommentColumn());

		setColumns(columns);
	}

	public List getTaskActions() {
		return SnapManager.getCurrentApp().getActionManager().getCloneActions().getTaskActions();
	}

	public List getPopupActions() {
		// The popup and dynamic action lists are built from this report.
		return SnapManager.getCurrentApp().getActionManager().getCloneActions().getPopupActions(this);
	}

	public List getDynamicActions() {
		return SnapManager.getCurrentApp().getActionManager().getCloneActions().getDynamicActions(this);
	}
}
