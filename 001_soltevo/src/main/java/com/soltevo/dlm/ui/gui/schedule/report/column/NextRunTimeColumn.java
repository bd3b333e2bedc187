/*
 * Date column that shows when each row's scheduled operation runs next, under a localized header.
 */
package com.soltevo.dlm.ui.gui.schedule.report.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

public class NextRunTimeColumn extends DateColumn {
	public NextRunTimeColumn() {
		setHeaderValue(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_COLUMN_NEXT_RUN_TIME));
	}

	@Override
	protected Date getDate(final Object row) {
		return ((ScheduledOperationNode) row).getObject().getNextRunTime();
	}

	/**
	 * Replaces DateColumn's text for a null date, so an operation with no next run time reads "Not
	 * Scheduled".
	 */
	@Override
	protected String getNullString() {
		return "Not Scheduled";
	}
}
