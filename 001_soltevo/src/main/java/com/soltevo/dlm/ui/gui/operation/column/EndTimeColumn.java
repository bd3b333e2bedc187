/*
 * Supplies DateColumn with the end date of the operation behind each row and gives the column a
 * header looked up by message key.
 */
package com.soltevo.dlm.ui.gui.operation.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

/**
 * End time column for operations.
 *  
 */
public class EndTimeColumn extends DateColumn
{
    /**
     * Construct an end time column.
     */
    public EndTimeColumn()
    {
        super();
        
        // No preferred width is set here, unlike the plain report columns, so the width is
        // whatever DateColumn sets.
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_END_COLUMN));
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.common.column.DateColumn#getDate(java.lang.Object)
     */
    protected Date getDate(Object object)
    {
        // Every row object must be an OperationNode; any other type throws ClassCastException.
        return ((OperationNode) object).getObject().getEndDate();
    }
}
