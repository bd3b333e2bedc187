/*
 * Clone-name column for the clone report, 100 pixels wide, with a localized header.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.MessageManager;

public class NameColumn extends ReportColumn {
    public NameColumn() {
        setPreferredWidth(100);
        setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.clone.cloneColumn"));
    }

    public Object getValue(Object o) {
        // Hands back the row object unchanged, so the cell shows the node itself rather than a
        // field read from it.
        return o;
    }
}
