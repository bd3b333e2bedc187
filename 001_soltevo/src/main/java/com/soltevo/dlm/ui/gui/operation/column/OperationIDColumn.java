/*
 * Report column whose cell value is the id of the operation behind each row.
 */
package com.soltevo.dlm.ui.gui.operation.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;

/**
 * Operation id column.
 *  
 */
public class OperationIDColumn extends ReportColumn
{
    /**
     * Construct an operation id column.
     */
    public OperationIDColumn()
    {
        super();
        
        // The width of 100 matches the other operation report columns.
        setPreferredWidth(100);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.node.column.ColumnDescriptor#getValueObject(java.lang.Object)
     */
    public Object getValueObject(Object object)
    {
        // The id object is passed through unchanged; a row that is not an OperationNode throws
        // ClassCastException.
        return ((OperationNode) object).getObject().getId();
    }
}
