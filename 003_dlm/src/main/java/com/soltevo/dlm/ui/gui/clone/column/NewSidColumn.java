/*
 * Column of the new SID recorded for each clone, 100 pixels wide, with its header taken from the
 * localized message bundle.
 */
package com.soltevo.dlm.ui.gui.clone.column;

import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.MessageManager;

public class NewSidColumn extends ReportColumn {
    public NewSidColumn() {
        setPreferredWidth(100);
        setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.clone.newSidColumn"));
    }

    public Object getValue(Object o) {
        // The cast assumes every row is a CloneNode; the value is the clone's getNewSid result.
        return ((CloneNode) o).getObject().getNewSid();
    }
}
