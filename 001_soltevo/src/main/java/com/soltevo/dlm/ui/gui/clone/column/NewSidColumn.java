/*
 * Shows the new SID of each row's clone in a report column of preferred width 100, under a
 * localized header.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class NewSidColumn extends ReportColumn
{
    public NewSidColumn() {
        setPreferredWidth(100);
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_NEW_SID_COLUMN));
    }
    
    public Object getValueObject( Object row )
    {
        // Rows must be CloneNodes; any other row type fails the cast.
        return ((CloneNode) row).getObject().getNewSid();
    }
}
