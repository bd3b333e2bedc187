/*
 * Builds the clone report table. A ReportNode creates it lazily, and it keeps only clone nodes
 * through CloneNodeFilter. It shows seven columns in a fixed order and allows one selected row at
 * a time. Task, popup and dynamic actions all come from CloneActions, so the report itself holds
 * no action logic.
 */
package com.soltevo.dlm.ui.gui.clone.report;

import com.soltevo.dlm.ui.gui.clone.CloneActions;
import com.soltevo.dlm.ui.gui.clone.column.EndTimeColumn;
import com.soltevo.dlm.ui.gui.clone.column.NameColumn;
import com.soltevo.dlm.ui.gui.clone.column.NewSidColumn;
import com.soltevo.dlm.ui.gui.clone.column.StartTimeColumn;
import com.soltevo.dlm.ui.gui.common.column.BackupColumn;
import com.soltevo.dlm.ui.gui.common.column.ProfileColumn;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.common.column.RepositoryColumn;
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

public class CloneReport extends TableReport {

    /**
     * Looked up once when the class loads; the report name below is read from this bundle rather
     * than from MessageManager.
     */
    private static final ResourceBundle resources = GlobalContext.getLogger(CloneReport.class).getSmoLocalizedProperties();
    private static final String NAME = resources.getString("ui.gui.clone.report");

    public static ReportNode createReportNode() {
        // The anonymous node keeps the report it made, so every call after the first returns the
        // same CloneReport instance.
        ReportNode node = new ReportNode(NAME) {
            private CloneReport comp;

            public JComponent getReport() {
                if (comp == null)
                    comp = new CloneReport(this);
                return comp;
            }
        };
        return node;
    }

    public CloneReport(ReportNode reportNode) {
        super(reportNode);
        // Single selection means clone actions always work on at most one chosen clone.
        getTreeSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The filter drops every node that is not a CloneNode, so each row the columns see can be
        // cast to CloneNode.
        setNodeFilter(new CloneNodeFilter());
        List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();
        columns.add(new NameColumn());
        // The shared common columns get clone-report headers here, overriding whatever header
        // their own constructors set.
        ReportColumn column = new BackupColumn();
        column.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.report.backupColumn"));
        columns.add(column);
        column = new ProfileColumn();
        column.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.report.profileColumn"));
        columns.add(column);
        column = new RepositoryColumn();
        column.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.report.repositoryColumn"));
        columns.add(column);
        columns.add(new NewSidColumn());
        columns.add(new StartTimeColumn());
        columns.add(new EndTimeColumn());
        // Columns appear in the order they were added: name, backup, profile, repository, new SID,
        // start time, end time.
        setColumns(columns);
    }

    public List getTaskActions() {
        // A fresh list is built on each call, holding the delete, properties and dump actions in
        // that order.
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(CloneActions.createDeleteCloneAction(4, null));
        list.add(CloneActions.createClonePropertiesAction(4, null));
        list.add(CloneActions.createDumpAction(4, null));
        return list;
    }

    public List getPopupActions() {
        // Popup and dynamic actions both receive this report, so CloneActions can read its state.
        return CloneActions.getPopupActions(this);
    }

    public List getDynamicActions() {
        return CloneActions.getDynamicActions(this);

    }

}
