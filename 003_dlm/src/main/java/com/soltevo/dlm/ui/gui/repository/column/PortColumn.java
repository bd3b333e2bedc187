/*
 * Table column showing, for each row, the port of the object held in a RepositoryNode, under a
 * localized header and with a preferred width of 50.
 */
package com.soltevo.dlm.ui.gui.repository.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.utilities.MessageManager;

/**
 * Repository server port number column
 */
public class PortColumn extends ReportColumn {
    public PortColumn() {
        super();
        this.setPreferredWidth(50);
        this.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.repository.portColumn"));
    }

    /**
     * Repository server port number column value
     * @see netapp.sumo.toolkit.gui.SumoTableColumn#getValue
     */
    @Override
    public Object getValue(Object node_no_use) {
        // Rows must be RepositoryNode instances; any other type fails here with
        // ClassCastException.
        return (((RepositoryNode)node_no_use).getObject().getPort());
    }

}
