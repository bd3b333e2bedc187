/*
 * Fills a state column with the status string of each row's clone and gives the column a localized
 * header.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.column.StateColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class CloneStateColumn extends StateColumn
{
    public CloneStateColumn() {
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_STATUS_COLUMN));
    }
    
    public String getState( Object row )
    {
        // Rows must be CloneNodes, or the cast throws.
        return ((CloneNode) row).getObject().getStatus();
    }
}
