/*
 * A table report that lists repositories. createReportNode lazily creates one shared ReportNode.
 * That node's getReport builds a single RepositoryReport on the first request and returns the same
 * one afterwards. The constructor sets the row height and single-row selection, filters nodes with
 * RepositoryNodeFilter, and installs the name, SID, host, port and version columns. Task, popup
 * and dynamic actions all come from the current application's repository actions.
 */
package com.soltevo.dlm.ui.gui.repository.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.column.RepositoryColumn;
import com.soltevo.dlm.ui.gui.repository.column.HostColumn;
import com.soltevo.dlm.ui.gui.repository.column.PortColumn;
import com.soltevo.dlm.ui.gui.repository.column.SidColumn;
import com.soltevo.dlm.ui.gui.repository.column.VersionColumn;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class RepositoryReport extends TableReport {
  private static final String NAME = MessageBundle.localizeMessage(
      GuiMsgKey.UI_GUI_REPOSITORY_REPORT);

  /**
   * Once created, this one node is returned to every later caller of createReportNode.
   */
  private static ReportNode node;

  public static ReportNode createReportNode() {
    if (node == null) {
      node = new ReportNode(NAME) {
        // Cached per node, so repeated getReport calls reuse one table instead of rebuilding it
        // and its columns.
        private RepositoryReport comp;

        @Override
        public JComponent getReport() {
          if (comp == null) {
            comp = new RepositoryReport(this);
          }
          return comp;
        }
      };
    }
    return node;
  }

  public RepositoryReport(ReportNode reportNode) {
    super(reportNode);
    ((JTable)getViewComponent()).setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);
    getTreeSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);

    setNodeFilter(new RepositoryNodeFilter());

    // Columns are added in the order name, SID, host, port, version, and this list is passed to
    // setColumns in that order.
    List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();

    RepositoryColumn rColumn = new RepositoryColumn();

    // The generic repository column gets a repository-specific localized header here.
    rColumn.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_NAME_COLUMN));
    columns.add(rColumn);

    columns.add(new SidColumn());
    columns.add(new HostColumn());
    columns.add(new PortColumn());
    columns.add(new VersionColumn());
    this.setColumns(columns);
  }

  @SuppressWarnings("unchecked")
  public List getTaskActions() {
    List<ActionNode> actions = SnapManager.getCurrentApp().getActionManager().
        getRepositoryActions().getTaskActions();
    return actions;
  }

  @SuppressWarnings("unchecked")
  public List getPopupActions() {
    // Unlike getTaskActions, this passes the report itself to the repository actions.
    List<ActionNode> actions = SnapManager.getCurrentApp().getActionManager().
    getRepositoryActions().getPopupActions(this);
    return actions;
  }

  @SuppressWarnings("unchecked")
  public List getDynamicActions() {
    List<ActionNode> actions = SnapManager.getCurrentApp().getActionManager().
    getRepositoryActions().getDynamicActions(this);
    return actions;
  }
}
