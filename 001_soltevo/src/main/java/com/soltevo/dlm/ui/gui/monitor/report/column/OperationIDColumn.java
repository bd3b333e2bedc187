/*
 * Report column with preferred width 100 showing the id of the operation each OperationNode row
 * wraps; other row types fail the cast.
 */
package com.soltevo.dlm.ui.gui.monitor.report.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;

public class OperationIDColumn extends ReportColumn {

    public OperationIDColumn() {
	setPreferredWidth(100);
    }

    @Override
    public Object getValueObject(Object row) {
	return ((OperationNode) row).getObject().getId();
    }

}
