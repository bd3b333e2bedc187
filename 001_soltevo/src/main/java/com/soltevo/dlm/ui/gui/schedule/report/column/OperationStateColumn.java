/*
 * State column that reports, as text, the status of the last run of each row's scheduled
 * operation.
 */
package com.soltevo.dlm.ui.gui.schedule.report.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.ui.gui.common.column.StateColumn;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class OperationStateColumn extends StateColumn {

	public OperationStateColumn() {
		setPreferredWidth(100);
		setHeaderValue(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_COLUMN_LAST_RUN_STATUS));
	}

	@Override
	public String getState(Object row) {
		// Shown when the operation has no backup operation state; otherwise the status's toString
		// is shown.
		String retVal = "No operation found";
		OperationCycleStatus operationState = ((ScheduledOperationNode) row)
				.getObject().getBackupOperationState();
		if (operationState != null) {
			retVal = operationState.toString();
		}
		return retVal;
	}
}
