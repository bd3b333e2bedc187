/*
 * Defines the profile table report. A static factory wraps it in a ReportNode that builds the
 * table on first request, and the constructor sets single selection, a filter that keeps only
 * profile nodes, and five columns. The task, popup and dynamic action lists come from
 * ProfileActions, and the popup and dynamic lists are built against this report instance.
 */
package com.soltevo.dlm.ui.gui.profile.report;

import com.soltevo.dlm.ui.gui.common.column.ProfileColumn;
import com.soltevo.dlm.ui.gui.common.column.RepositoryColumn;
import com.soltevo.dlm.ui.gui.profile.ProfileActions;
import com.soltevo.dlm.ui.gui.profile.column.DbNameColumn;
import com.soltevo.dlm.ui.gui.profile.column.HostColumn;
import com.soltevo.dlm.ui.gui.profile.column.SidColumn;
import com.soltevo.dlm.ui.gui.repository.report.RepositoryReport;
import com.soltevo.dlm.ui.gui.smo.SMOAction;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class ProfileReport extends TableReport {
	/**
	 * Localized strings are looked up through the logger obtained for RepositoryReport.class. The
	 * report title below is read from this bundle once, when the class loads.
	 */
	private static final ResourceBundle resources = GlobalContext.getLogger(RepositoryReport.class)
	.getSmoLocalizedProperties();

	private static final String NAME = resources.getString("ui.gui.profile.report");

	public static ReportNode createReportNode() {
		ReportNode node = new ReportNode(NAME) {
			private ProfileReport comp;

			// The component is built on the first getReport call and then reused, so every later
			// call on this node returns the same ProfileReport.
			public JComponent getReport() {
				if (comp == null)
					comp = new ProfileReport(this);
				return comp;
			}
		};
		return node;
	}

	public ProfileReport(ReportNode reportNode) {
		super(reportNode);
		getTreeSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setNodeFilter(new ProfileNodeFilter());

		// Column order here is the display order: profile name, repository, database name, SID,
		// host. The shared profile and repository columns get their header text here, while the
		// three profile-specific columns set their own.
		List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();
		ProfileColumn pColumn = new ProfileColumn();
		pColumn.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.profile.nameColumn"));
		columns.add(pColumn);
		RepositoryColumn rColumn = new RepositoryColumn();
		rColumn.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.report.repositoryColumn"));		
		columns.add(rColumn);
		columns.add(new DbNameColumn());
		columns.add(new SidColumn());
		columns.add(new HostColumn());		
		setColumns(columns);
	}

	/**
	 * Builds a new list on each call: seven profile actions, each created with 4 and null,
	 * followed by the shared refresh action.
	 */
	public List getTaskActions() {
		List<ActionNode> list = new ArrayList<ActionNode>();
		list.add(ProfileActions.createAuthenticateAction(4, null));
		list.add(ProfileActions.createDeleteProfileAction(4, null));
		list.add(ProfileActions.createCheckProfileAction(4, null));
		list.add(ProfileActions.createBackupAction(4, null));
		list.add(ProfileActions.createCloneAction(4, null));
		list.add(ProfileActions.createProfilePropertiesAction(4, null));
		list.add(ProfileActions.createDumpAction(4, null));
		list.add(SMOAction.refreshAction());
		return list;
	}

	public List getPopupActions() {
		return ProfileActions.getPopupActions(this);
	}

	public List getDynamicActions() {
		return ProfileActions.getDynamicActions(this);
	}
}
