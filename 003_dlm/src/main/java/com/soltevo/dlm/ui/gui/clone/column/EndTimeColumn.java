/*
 * Shows each clone row's end date in a date column whose header text comes from the localized
 * message bundle.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.utilities.MessageManager;

import java.util.Date;

public class EndTimeColumn extends DateColumn {

    public EndTimeColumn() {
        setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.clone.endColumn"));
    }

    protected Date getDate(Object row) {
        // The row must be a CloneNode; any other row type fails the cast with a
        // ClassCastException.
        return ((CloneNode) row).getObject().getEndDate();
    }

}
