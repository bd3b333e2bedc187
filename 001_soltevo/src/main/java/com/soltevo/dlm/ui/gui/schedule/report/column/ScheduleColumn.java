/*
 * Column that turns each row's schedule time into readable text, at preferred width 150 under a
 * localized header.
 */
package com.soltevo.dlm.ui.gui.schedule.report.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class ScheduleColumn extends ReportColumn
{
    public ScheduleColumn()
    {
        setPreferredWidth(150);
        setHeaderValue( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_COLUMN_SCHEDULE ) );
    }

    @Override
	public Object getValueObject(final Object row) {
		return toHumanReadableString(((ScheduledOperationNode) row).getObject().getTime());
	}

    /**
     * Protected and non-final, so a subclass can override it; this version passes the ScheduleTime
     * to Utils.cronToHumanReadable.
     */
    protected String toHumanReadableString(final ScheduleTime scheduleTime) {
        return Utils.cronToHumanReadable(scheduleTime);
    }
}
