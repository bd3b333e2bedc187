package com.soltevo.dlm.ui.gui.history.report.column;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;

/**
 * Implementation of {@link com.soltevo.dlm.ui.gui.common.column.ReportColumn}.
 * 
 * This class renders the data for the start time column.
 * 
 */
public class StartTimeColumn  extends ReportColumn {	
	public StartTimeColumn(){
		super.setPreferredWidth(100);
		super.setHeaderValue("Start Time");
	}

    /**
     * Uses the same pattern as EndTimeColumn, so the two time columns read alike. The start time
     * goes to Utils.formatDate directly.
     */
    protected Object getValueObject(Object obj) {
    	//Data from the node.
        HistoryOperationNode node = (HistoryOperationNode)obj;
        return Utils.formatDate(node.getObject().getStartTime(), "yyyy-MM-dd HH:mm:ss zzz");
    }
}
