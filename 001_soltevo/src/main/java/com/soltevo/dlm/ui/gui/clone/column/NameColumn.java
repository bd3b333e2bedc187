/*
 * Defines a report column of preferred width 100, under a localized header, whose cell value is
 * the row object itself.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class NameColumn extends ReportColumn
{
    public NameColumn() {
        setPreferredWidth(100);
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_CLONE_COLUMN));
    }
    
    public Object getValueObject( Object row )
    {
        // Returns the whole row rather than one of its fields.
        return row;
    }
}
