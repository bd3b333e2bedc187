/*
 * Feeds a comment column with the comment text of each row's clone, under a localized header.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.column.CommentColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class CloneCommentColumn extends CommentColumn
{
    public CloneCommentColumn() {
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_COMMENT_COLUMN));
    }
    
    public String getComment( Object row )
    {
        // Every row is cast to CloneNode, so only clone rows may reach this column.
        return ((CloneNode) row).getObject().getComment();    
    }
}
