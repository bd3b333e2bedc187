/*
 * Supplies the backup report's status column: the header is localized once in the constructor, and
 * each cell shows the status string of the row's backup.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.StateColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class BackupStateColumn extends StateColumn
{
  public BackupStateColumn()
  {
    super();
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_STATUS_COLUMN));
  }

  public String getState(Object row)
  {
    return ((BackupNode) row).getObject().getStatus();
  }
}
