/*
 * Table report of hosts, with rows picked out by HostNodeFilter and columns for name, fully
 * qualified name, IP address and repository. createReportNode hands out one shared report node,
 * which builds its HostReport on the first getReport call and reuses it afterward. Task, popup and
 * dynamic actions all come from the current application's host action set.
 */
package com.soltevo.dlm.ui.gui.host.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.column.HostColumn;
import com.soltevo.dlm.ui.gui.common.column.RepositoryColumn;
import com.soltevo.dlm.ui.gui.host.column.FullyQualifiedHostNameColumn;
import com.soltevo.dlm.ui.gui.host.column.IPAddressColumn;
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

public class HostReport extends TableReport {
	/**
	 * Localized once when the class loads, so a later change of locale does not rename the report
	 * node.
	 */
	private static final String NAME = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_REPORT);

	// single shared report node, created lazily
	private static ReportNode node;

	public static ReportNode createReportNode() {
		if (node == null) {
			node = new ReportNode(NAME) {
				private HostReport comp;

				public JComponent getReport() {

					// The component is built only when the report is first asked for and is then
					// kept, so the constructor's column setup runs once per node.
					if (comp == null) {
						comp = new HostReport(this);
					}

					return comp;
				}
			};
		}
		return node;
	}

	public HostReport(ReportNode n) {
		super(n);

		// set the row height
		((JTable) getViewComponent()).setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);

		// allow for multiple selection
		getTreeSelectionModel().setSelectionMode(
				TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		// set node filter
		setNodeFilter(new HostNodeFilter());

		// add the columns
		List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();
		// The generic host column gets the literal header "Name", while the repository column's
		// header comes from the message bundle.
		HostColumn hColumn = new HostColumn();
		hColumn.setHeaderValue("Name");
		columns.add(hColumn);

		FullyQualifiedHostNameColumn fqColumn = new FullyQualifiedHostNameColumn();
		columns.add(fqColumn);

		IPAddressColumn ipColumn = new IPAddressColumn();
		columns.add(ipColumn);

		RepositoryColumn rColumn = new RepositoryColumn();
		rColumn
				.setHeaderValue(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_REPORT_REPOSITORY_COLUMN));
		columns.add(rColumn);

		// Columns show in the order added: name, fully qualified name, IP address, repository.
		setColumns(columns);
	}

	public List getTaskActions() {
		return SnapManager.getCurrentApp().getActionManager()
				.getHostActions().getTaskActions();
	}

	public List getPopupActions() {
		// Passes the report itself as the component, the way host tree nodes pass their tree
		// component.
		return SnapManager.getCurrentApp().getActionManager()
				.getHostActions().getPopupActions(this);
	}

	public List getDynamicActions() {
		return SnapManager.getCurrentApp().getActionManager()
				.getHostActions().getDynamicActions(this);
	}
}
