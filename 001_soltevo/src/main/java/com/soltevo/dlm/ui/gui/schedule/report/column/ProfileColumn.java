/*
 * Table column that shows the name of each row's operation profile at preferred width 100, read
 * through getProfile().getName().
 */
package com.soltevo.dlm.ui.gui.schedule.report.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;

public class ProfileColumn extends ReportColumn
{
    public ProfileColumn()
    {
        setPreferredWidth(100);
    }

    @Override
    public Object getValueObject(final Object row) {
        return ((ScheduledOperationNode) row).getObject().getProfile().getName();
    }
}
