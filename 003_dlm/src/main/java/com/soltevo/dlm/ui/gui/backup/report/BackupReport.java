/*
 * Table report that lists backups. It installs a filter that keeps BackupNode entries, builds nine
 * columns whose list order is their display order, and supplies the task, popup and dynamic action
 * lists. createReportNode returns a node that builds the report on its first getReport call and
 * reuses it after that.
 */
package com.soltevo.dlm.ui.gui.backup.report;

import com.soltevo.dlm.ui.gui.backup.BackupActions;
import com.soltevo.dlm.ui.gui.backup.column.CommentColumn;
import com.soltevo.dlm.ui.gui.backup.column.EndTimeColumn;
import com.soltevo.dlm.ui.gui.backup.column.ScopeColumn;
import com.soltevo.dlm.ui.gui.backup.column.StartTimeColumn;
import com.soltevo.dlm.ui.gui.backup.column.TypeColumn;
import com.soltevo.dlm.ui.gui.backup.column.VerifiedColumn;
import com.soltevo.dlm.ui.gui.common.column.BackupColumn;
import com.soltevo.dlm.ui.gui.common.column.ProfileColumn;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.common.column.RepositoryColumn;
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

public class BackupReport extends TableReport {

	/**
	 * The bundle is taken from the logger looked up for RepositoryReport. NAME reads from it
	 * during class initialization, so a missing key makes ResourceBundle throw at that point.
	 */
	private static final ResourceBundle resources = 
		GlobalContext.getLogger(RepositoryReport.class).getSmoLocalizedProperties();

	private static final String NAME = resources.getString("ui.gui.backup.report"); 

	public static ReportNode createReportNode() {
		ReportNode node = new ReportNode(NAME) {
			private BackupReport comp;

			public JComponent getReport() {
				// The report is built on the first request and cached in the anonymous node, so
				// every later call returns the same component.
				if (comp == null) comp = new BackupReport(this); 
				return comp;
			}
		};
		return node;
	}
	
	public BackupReport(ReportNode node) {
		super(node);
		// Lets the user select several non-adjacent rows at once.
		getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		
		// BackupNodeFilter rebuilds the shown tree from the BackupNode entries it finds, together
		// with their parents.
		setNodeFilter(new BackupNodeFilter()); 
		
		List<SumoTableColumn> cols = new ArrayList<SumoTableColumn>();
		// The three shared columns get their headers here. The backup-specific columns after them
		// set their own headers in their constructors.
		ReportColumn col = new BackupColumn();
		col.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.backup.backupColumn")); 
		cols.add(col);
		col = new ProfileColumn();
		col.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.report.profileColumn")); 
		cols.add(col);
		col = new RepositoryColumn();
		col.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.report.repositoryColumn")); 
		cols.add(col);
		cols.add(new CommentColumn());
		cols.add(new ScopeColumn());
		cols.add(new TypeColumn());
		cols.add(new StartTimeColumn());
		cols.add(new EndTimeColumn());
		cols.add(new VerifiedColumn());

		setColumns(cols);
	}

	public List getTaskActions() {
		List<ActionNode> list = new ArrayList<ActionNode>();
		// Every task action is created with scope 4 and a null tree component, and the refresh
		// action ends the list.
		list.add(BackupActions.createRestoreAction(4, null));
		list.add(BackupActions.createCloneAction(4, null));
		list.add(BackupActions.createVerifyAction(4, null));
		list.add(BackupActions.createMountAction(4, null));
		list.add(BackupActions.createUnmountAction(4, null));
		list.add(BackupActions.createAbortAction(4, null));
		list.add(BackupActions.createDeleteBackupAction(4, null));
		list.add(BackupActions.createBackupPropertiesAction(4, null));
		list.add(BackupActions.createDumpAction(4, null));
		list.add(SMOAction.refreshAction());
		return list;
	}
	/**
	 * Both the popup list and the dynamic list are built by BackupActions, which receives this
	 * report.
	 */
	public List getPopupActions(){
		return BackupActions.getPopupActions(this);
	}
	public List getDynamicActions(){
		return BackupActions.getDynamicActions(this);
	}
}
