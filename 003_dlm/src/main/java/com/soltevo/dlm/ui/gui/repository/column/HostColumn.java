package com.soltevo.dlm.ui.gui.repository.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.utilities.MessageManager;

/**
 * Repository server host name column
 */
public class HostColumn extends ReportColumn {
    /**
     * Construct the repository node host column.
     */
    public HostColumn() {
        super();
        this.setPreferredWidth(130);
        this.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.repository.hostColumn"));
    }

    /**
     * Get the repository server host name.
     * @see netapp.sumo.toolkit.gui.SumoTableColumn#getValue
     */
    @Override
    public Object getValue(Object node_no_use) {
        // The cast assumes every row is a RepositoryNode; any other node type throws
        // ClassCastException, so rows must come through RepositoryNodeFilter.
        return (((RepositoryNode)node_no_use).getObject().getHost());
    }

}
