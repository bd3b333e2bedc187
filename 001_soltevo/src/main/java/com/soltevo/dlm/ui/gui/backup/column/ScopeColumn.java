/*
 * Shows a backup's scope in a 40-wide column, turning the scope's toString text into camel case
 * rather than using a localized string. Non-BackupNode rows throw ClassCastException.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class ScopeColumn extends ReportColumn
{
  public ScopeColumn()
  {
    super();
    setPreferredWidth(40);
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_SCOPE_COLUMN));
  }

  public Object getValueObject(Object row)
  {
    return Utils.getCamelCase(((BackupNode) row).getObject().getScope().toString());
  }
}
