/*
 * Shows a backup's mode as its type in a 50-wide column, turning the mode's toString text into
 * camel case. A row that is not a BackupNode throws ClassCastException.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class TypeColumn extends ReportColumn
{
  public TypeColumn()
  {
    super();
    setPreferredWidth(50);
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_TYPE_COLUMN));
  }

  public Object getValueObject(Object row)
  {
    return Utils.getCamelCase(((BackupNode) row).getObject().getMode().toString());
  }
}
