/*
 * Shows whether a backup's storage has been freed in a 60-wide column, choosing one of two
 * localized strings by the backup's freed flag and turning it into camel case.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class StorageColumn extends ReportColumn
{
  public StorageColumn()
  {
    super();
    setPreferredWidth(60);
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_STORAGE_COLUMN));
  }

  public Object getValueObject(Object row)
  {
    String value = null;
    if (((BackupNode) row).getObject().isFreed())
      value = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_FREED);
    else
      value = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_UNFREED);
    // Both branches assign value, so getCamelCase always gets a localized string and never the
    // initial null.
    return Utils.getCamelCase(value);
  }
}
