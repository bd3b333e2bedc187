/*
 * Supplies the comment column of the backup report: the constructor sets a localized header once,
 * and each cell reads the comment of the row's backup.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.CommentColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class BackupCommentColumn extends CommentColumn
{
  public BackupCommentColumn()
  {
    super();
    setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_COMMENT_COLUMN));
  }

  /**
   * The cast is unchecked, so a row that is not a BackupNode throws ClassCastException.
   */
  public String getComment(Object row)
  {
    return ((BackupNode) row).getObject().getComment();
  }
}
