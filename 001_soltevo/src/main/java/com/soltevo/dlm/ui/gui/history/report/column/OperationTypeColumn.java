package com.soltevo.dlm.ui.gui.history.report.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;

/**
 * Implementation of {@link com.soltevo.dlm.ui.gui.common.column.ReportColumn}.
 * 
 * This class renders the data for the operation type column.
 * 
 */
public class OperationTypeColumn extends ReportColumn {
	public OperationTypeColumn() {
		super.setPreferredWidth(100);
	}

    /**
     * Returns the operation type exactly as stored on the node's object, with no localization or
     * formatting.
     */
    protected Object getValueObject(Object obj) {
    	//Data from the node.
        HistoryOperationNode node = (HistoryOperationNode)obj;
        return node.getObject().getOperationType();
    }
}
