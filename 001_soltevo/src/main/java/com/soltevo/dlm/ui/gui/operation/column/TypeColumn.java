/*
 * Report column showing each operation's type after it has been passed through Utils.getCamelCase.
 */
package com.soltevo.dlm.ui.gui.operation.column;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;

/**
 * Operation type column.
 *  
 */
public class TypeColumn extends ReportColumn
{
    /**
     * Construct an operation type column.
     */
    public TypeColumn()
    {
        super();
        
        setPreferredWidth(100);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.node.column.ColumnDescriptor#getValueObject(java.lang.Object)
     */
    public Object getValueObject(Object object)
    {
        // The stored type is not shown directly but reformatted first; a row that is not an
        // OperationNode throws ClassCastException.
        return Utils.getCamelCase(((OperationNode) object).getObject().getType());
    }
}
