/*
 * Shows a backup's protection state in a narrow, centred column. Rows may be backup nodes or
 * operation nodes. A successful backup shows its protection text in camel case; any other case
 * shows a localized not-available text.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.SwingConstants;

public class ProtectedColumn extends ReportColumn
{
  public ProtectedColumn()
  {
    super();
    setPreferredWidth(30);
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROTECTION_COLUMN));
  }

  public int getHorizontalAlignment()
  {
    return SwingConstants.CENTER;
  }

  /**
   * A BackupNode yields its backup directly, and an OperationNode's object is cast to Backup. Any
   * other row fails the assertion when assertions are enabled and otherwise yields null.
   */
  protected Backup getBackup(Object row)
  {
    Backup backup = null;
    if (row instanceof BackupNode)
      backup = ((BackupNode) row).getObject();
    else if (row instanceof OperationNode)
      backup = (Backup) ((OperationNode) row).getObject();
    else
      assert (false);
    return backup;
  }

  public Object getValueObject(Object row)
  {
    // This default stays for a null backup or an unsuccessful one and is replaced only on the
    // success path.
    Object retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
    Backup backup = getBackup(row);
    // only successful backups show a protection state
    if (backup != null && backup.isSuccessful())
      retVal = com.soltevo.dlm.common.Utils.getCamelCase(Utils.getProtectionStatusText(backup.getProtectionState()));
    return retVal;
  }
}
