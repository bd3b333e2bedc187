/*
 * Provides the backup summary tab pane, whose rows come from BackupSummaryNodeFilter. A lazily
 * created shared report node builds this pane on first request and reuses it afterwards.
 */
package com.soltevo.dlm.ui.gui.backup.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.node.ReportNode;

public class BackupSummaryReport extends SummaryTabbedPane
{
  /**
   * The fixed English suffix is appended after localization, so only the first part follows the
   * locale.
   */
  private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_REPORT) + " Summary";

  public BackupSummaryReport()
  {
    setNodeFilter(new BackupSummaryNodeFilter());
  }

  /**
   * Reuses the backup report's task actions, so both reports offer the same task list.
   */
  public List getTaskActions()
  {
    return SnapManager.getCurrentApp().getActionManager().getBackupActions().getTaskActions();
  }

  private static ReportNode node;

  /**
   * Every call after the first returns the same node, whose report component is created only once.
   */
  public static ReportNode createReportNode()
  {
    if (node == null)
    {
      node = new ReportNode(NAME)
      {
        private BackupSummaryReport comp;

        public JComponent getReport()
        {
          if (comp == null)
          {
            comp = new BackupSummaryReport();
          }
          return comp;
        }
      };
    }
    return node;
  }
}
