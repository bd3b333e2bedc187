package com.soltevo.dlm.ui.gui.history.report.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;

/**
 * Implementation of {@link com.soltevo.dlm.ui.gui.common.column.ReportColumn}.
 * 
 * This class renders the data for the host column.
 * 
 */
public class HostColumn extends ReportColumn {
	public HostColumn() {
		super.setPreferredWidth(100);
        super.setHeaderValue("Host");
	}

    /**
     * Expects a HistoryOperationNode. The host name is returned as is, so a null name reaches the
     * renderer unchanged.
     */
    protected Object getValueObject(Object obj) {
    	//Data from the node.
        HistoryOperationNode node = (HistoryOperationNode)obj;
        return node.getObject().getHostName();
    }	
}
