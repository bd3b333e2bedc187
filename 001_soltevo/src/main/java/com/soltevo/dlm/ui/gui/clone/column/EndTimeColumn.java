/*
 * Supplies a date column with the end date of each row's clone and gives the column a localized
 * header.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

public class EndTimeColumn extends DateColumn
{
    public EndTimeColumn() {
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_END_COLUMN));
    }
    
    protected Date getDate( Object row )
    {
        // Every row is cast to CloneNode, so other row types throw here.
        return ((CloneNode) row).getObject().getEndDate();
    }
}
