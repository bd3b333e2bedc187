/*
 * Supplies DateColumn with the start date of the operation behind each row and gives the column a
 * header looked up by message key.
 */
package com.soltevo.dlm.ui.gui.operation.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

/**
 * Start time column for operations.
 *  
 */
public class StartTimeColumn extends DateColumn
{
    /**
     * Construct a start time column.
     */
    public StartTimeColumn()
    {
        super();
        
        // No preferred width is set here, so the width is whatever DateColumn sets.
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_START_COLUMN));
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.common.column.DateColumn#getDate(java.lang.Object)
     */
    protected Date getDate(Object object)
    {
        // Every row object must be an OperationNode; any other type throws ClassCastException.
        return ((OperationNode) object).getObject().getStartDate();
    }
}
