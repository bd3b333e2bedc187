/*
 * Shows each clone row's start date in a date column whose header text comes from the localized
 * message bundle.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.utilities.MessageManager;

import java.util.Date;

public class StartTimeColumn extends DateColumn {

    public StartTimeColumn() {
        setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.clone.startColumn"));
    }
    protected Date getDate(Object row) {
        // The row must be a CloneNode; any other row type fails the cast with a
        // ClassCastException.
        return ((CloneNode) row).getObject().getStartDate();
    }


}
