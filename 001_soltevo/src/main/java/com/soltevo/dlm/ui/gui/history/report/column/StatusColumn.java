package com.soltevo.dlm.ui.gui.history.report.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;

/**
 * Implementation of {@link com.soltevo.dlm.ui.gui.common.column.ReportColumn}.
 * 
 * This class renders the data for the Status column.
 * 
 */
public class StatusColumn extends ReportColumn {
	public StatusColumn() {
		super.setPreferredWidth(100);
        super.setHeaderValue("Status");
	}

    /**
     * Returns getStatus unchanged; no empty-string substitution is done here, unlike LabelColumn.
     */
    protected Object getValueObject(Object obj) {
    	//Data from the node.
        HistoryOperationNode node = (HistoryOperationNode)obj;
        return node.getObject().getStatus();
    }
}
