/*
 * Report column whose cell value is the label of the operation behind each row.
 */
package com.soltevo.dlm.ui.gui.operation.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;

/**
 * Operation label column.
 *  
 */
public class LabelColumn extends ReportColumn
{
    /**
     * Construct a label column.
     */
    public LabelColumn()
    {
        super();
        
        // No header is set here, so the header is left to ReportColumn.
        setPreferredWidth(100);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.node.column.ColumnDescriptor#getValueObject(java.lang.Object)
     */
    public Object getValueObject(Object object)
    {
        // Returns the label unformatted; a row that is not an OperationNode throws
        // ClassCastException.
        return ((OperationNode) object).getObject().getLabel();
    }
}
