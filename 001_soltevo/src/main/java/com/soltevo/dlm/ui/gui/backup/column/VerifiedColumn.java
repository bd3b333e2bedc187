/*
 * Shows a backup's verification outcome as a centred icon in a narrow column. A corrupt result
 * gets the icon keyed UNCHECK_MARK and an OK result the one keyed CHECK_MARK.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.SwingConstants;

public class VerifiedColumn extends ReportColumn
{
  public VerifiedColumn()
  {
    super();
    setPreferredWidth(30);
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFIED_COLUMN));
  }

  public int getHorizontalAlignment()
  {
    return SwingConstants.CENTER;
  }

  public Object getValueObject(Object row)
  {
    VerifyResult verifyStatus = ((BackupNode) row).getObject().getVerifyStatus();
    // The empty string stays for a missing verify result and for one that is neither corrupt nor
    // OK. Corrupt is tested first, so it wins if both flags are set.
    Object retVal = "";
    if (verifyStatus != null)
    {
      if (verifyStatus.isCorrupt())
        retVal = ImagesResourceManager.getInstance().getIcon("UNCHECK_MARK");
      else if (verifyStatus.isOk())
        retVal = ImagesResourceManager.getInstance().getIcon("CHECK_MARK");
    }
    return retVal;
  }
}
