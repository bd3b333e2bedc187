/*
 * Supplies StateColumn with the status string of the operation behind each row.
 */
package com.soltevo.dlm.ui.gui.operation.column;

import com.soltevo.dlm.ui.gui.common.column.StateColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;

/**
 * Status column.
 *  
 */
public class StatusColumn extends StateColumn
{
    /**
     * Construct a status column.
     */
    public StatusColumn()
    {
        super();
        
        setPreferredWidth(100);
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.common.column.StateColumn#getState(java.lang.Object)
     */
    public String getState(Object object)
    {
        // The raw status string is handed to StateColumn; a row that is not an OperationNode
        // throws ClassCastException.
        return ((OperationNode) object).getObject().getStatus();
    }
}
