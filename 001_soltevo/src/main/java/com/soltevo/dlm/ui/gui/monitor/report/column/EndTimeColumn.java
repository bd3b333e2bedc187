/*
 * Date column that fills each operation row with its operation's end date, under a localized
 * end-time header.
 */
package com.soltevo.dlm.ui.gui.monitor.report.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;

public class EndTimeColumn extends DateColumn {
    public EndTimeColumn() {
	// $$TRANSLATE$$
	setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_END_COLUMN));
    }

    @Override
    protected Date getDate(Object row) {
	// Every row must be an OperationNode; any other row type fails this cast with a
	// ClassCastException.
	return ((OperationNode) row).getObject().getEndDate();
    }

}
