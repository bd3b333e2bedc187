/*
 * State column with preferred width 100 whose state string for each row is the status of the
 * Operation wrapped by the OperationNode row.
 */
package com.soltevo.dlm.ui.gui.monitor.report.column;

import com.soltevo.dlm.ui.gui.common.column.StateColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

public class StatusColumn extends StateColumn {

    public StatusColumn() {
	setPreferredWidth(100);
    }

    @Override
    public String getState(Object row) {
	Operation operation = ((OperationNode) row).getObject();
	return operation.getStatus();
    }

}
