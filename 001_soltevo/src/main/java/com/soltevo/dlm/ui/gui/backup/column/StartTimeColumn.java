/*
 * Supplies the backup report's start-time column, handing the row backup's start date to the date
 * column base class through the protected getDate hook; the header is localized once at
 * construction.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

public class StartTimeColumn extends DateColumn
{
  public StartTimeColumn()
  {
    super();
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_START_COLUMN));
  }

  protected Date getDate(Object row)
  {
    return ((BackupNode) row).getObject().getStartDate();
  }
}
