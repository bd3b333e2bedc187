/*
 * Table column that shows each row's scheduled-operation name at preferred width 100; rows must be
 * ScheduledOperationNode instances or the cast fails.
 */
package com.soltevo.dlm.ui.gui.schedule.report.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;

public class LabelColumn extends ReportColumn
{
    public LabelColumn()
    {
        setPreferredWidth(100);
    }

    @Override
    protected Object getValueObject(final Object row) {
        return ((ScheduledOperationNode) row).getObject().getName();
    }
}
