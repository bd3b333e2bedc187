/*
 * Date column that shows when each row's scheduled operation last ran, under a localized header;
 * formatting the date is left to DateColumn.
 */
package com.soltevo.dlm.ui.gui.schedule.report.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

public class LastRunTimeColumn extends DateColumn {
	public LastRunTimeColumn() {
		setHeaderValue(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_COLUMN_LAST_RUN_TIME));
	}

	@Override
	protected Date getDate(final Object row) {
		return ((ScheduledOperationNode) row).getObject().getLastRunTime();
	}
}
