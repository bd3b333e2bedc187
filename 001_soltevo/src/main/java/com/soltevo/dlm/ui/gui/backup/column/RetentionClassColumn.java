/*
 * Shows a backup's retention class in a narrow, centred column, turning the retention's localized
 * text into camel case with the shared utility.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.SwingConstants;

public class RetentionClassColumn extends ReportColumn
{
  public RetentionClassColumn()
  {
    super();
    setPreferredWidth(30);
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RETENTION_COLUMN));
  }

  public int getHorizontalAlignment()
  {
    return SwingConstants.CENTER;
  }

  public Object getValueObject(Object row)
  {
    // The row cast is unchecked, so a non-BackupNode row throws ClassCastException, and a null
    // retention throws NullPointerException.
    return Utils.getCamelCase(((BackupNode) row).getObject().getRetention().toLocalizedString());
  }
}
