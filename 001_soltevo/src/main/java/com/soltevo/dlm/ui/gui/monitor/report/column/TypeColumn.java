/*
 * Report column with preferred width 100 showing each operation's type passed through
 * Utils.getCamelCase; rows must be OperationNode instances.
 */
package com.soltevo.dlm.ui.gui.monitor.report.column;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;

public class TypeColumn extends ReportColumn {

    public TypeColumn() {
	setPreferredWidth(100);
    }

    @Override
    public Object getValueObject(Object row) {
	return Utils.getCamelCase(((OperationNode) row).getObject().getType());
    }
}
