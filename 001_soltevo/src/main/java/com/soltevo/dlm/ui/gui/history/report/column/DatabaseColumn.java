package com.soltevo.dlm.ui.gui.history.report.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;

/**
 * Implementation of {@link com.soltevo.dlm.ui.gui.common.column.ReportColumn}.
 * 
 * This class renders the data for the database column.
 * 
 */
public class DatabaseColumn extends ReportColumn {
	public DatabaseColumn() {
		super.setPreferredWidth(100);
        super.setHeaderValue("Database");
	}

    /**
     * Expects obj to be a HistoryOperationNode; any other type throws ClassCastException. The
     * database name is returned as is, null included.
     */
    protected Object getValueObject(Object obj) {
    	//Data from the node.
        HistoryOperationNode node = (HistoryOperationNode)obj;
        return node.getObject().getDatabaseName();
    }	
}
