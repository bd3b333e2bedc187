/*
 * Builds the main backup table report. The constructor sets the row height, allows discontiguous
 * multi-selection, installs a backup node filter and sets twelve columns in display order. Task,
 * popup and dynamic actions all come from the backup action set of the current application.
 * createReportNode lazily creates one shared report node whose anonymous subclass builds the
 * report component on the first getReport call and reuses it afterwards.
 */
package com.soltevo.dlm.ui.gui.backup.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.backup.column.BackupCommentColumn;
import com.soltevo.dlm.ui.gui.backup.column.BackupStateColumn;
import com.soltevo.dlm.ui.gui.backup.column.ProtectedColumn;
import com.soltevo.dlm.ui.gui.backup.column.RetentionClassColumn;
import com.soltevo.dlm.ui.gui.backup.column.ScopeColumn;
import com.soltevo.dlm.ui.gui.backup.column.StartTimeColumn;
import com.soltevo.dlm.ui.gui.backup.column.StorageColumn;
import com.soltevo.dlm.ui.gui.backup.column.TypeColumn;
import com.soltevo.dlm.ui.gui.backup.column.VerifiedColumn;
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

public class BackupReport extends TableReport
{
  /**
   * Being static final, this is localized once when the class loads, so the node name keeps the
   * locale active at that time.
   */
  private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_REPORT);

  public BackupReport(ReportNode reportNode)
  {
    super(reportNode);

    ((JTable) getViewComponent()).setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);

    // Discontiguous selection lets the user pick several non-adjacent backups at once.
    getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    setNodeFilter(new BackupNodeFilter());

    List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();
    // These three shared columns get their backup-report header text here, while the
    // backup-specific columns set their own headers in their constructors.
    ReportColumn column = new BackupColumn();
    column.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_BACKUP_COLUMN));
    columns.add(column);
    column = new ProfileColumn();
    column.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_PROFILE_COLUMN));
    columns.add(column);
    column = new HostColumn();
    column.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_HOST_COLUMN));
    columns.add(column);
    columns.add(new ProtectedColumn());
    columns.add(new RetentionClassColumn());
    columns.add(new ScopeColumn());
    columns.add(new TypeColumn());
    columns.add(new BackupStateColumn());
    columns.add(new StartTimeColumn());
    columns.add(new StorageColumn());
    columns.add(new VerifiedColumn());
    columns.add(new BackupCommentColumn());

    // The list order becomes the left-to-right column order.
    setColumns(columns);
  }

  public List getTaskActions()
  {
    return SnapManager.getCurrentApp().getActionManager().getBackupActions().getTaskActions();
  }

  public List getPopupActions()
  {
    // Unlike getTaskActions, this passes the report itself to the action set, as getDynamicActions
    // does.
    return SnapManager.getCurrentApp().getActionManager().getBackupActions().getPopupActions(this);
  }

  public List getDynamicActions()
  {
    return SnapManager.getCurrentApp().getActionManager().getBackupActions().getDynamicActions(this);
  }

  /**
   * Once createReportNode has assigned it, every later call returns this same instance for the
   * life of the class.
   */
  private static ReportNode node;

  public static ReportNode createReportNode()
  {
    if (node == null)
    {
      node = new ReportNode(NAME)
      {
        private BackupReport comp;

        // Passes this node to the new report and returns the same component on every later call.
        public JComponent getReport()
        {
          if (comp == null)
          {
            comp = new BackupReport(this);
          }
          return comp;
        }
      };
    }
    return node;
  }
}
