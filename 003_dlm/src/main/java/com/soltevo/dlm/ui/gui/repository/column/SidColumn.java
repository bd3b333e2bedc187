/*
 * Table column showing the SID of the object held in each RepositoryNode row, under a localized
 * header and with a preferred width of 100.
 */
package com.soltevo.dlm.ui.gui.repository.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.utilities.MessageManager;

/**
 * Repository server SID column
 */

public class SidColumn extends ReportColumn {

    public SidColumn() {
        super();
        this.setPreferredWidth(100);
        this.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.repository.sidColumn"));
    }

    /**
     * Repository server SID column value
     * @see netapp.sumo.toolkit.gui.SumoTableColumn#getValue
     */
    @Override
    public Object getValue(Object node_no_use) {
        // The cast assumes every row is a RepositoryNode; other node types throw
        // ClassCastException.
        return (((RepositoryNode)node_no_use).getObject().getSid());
    }

}
