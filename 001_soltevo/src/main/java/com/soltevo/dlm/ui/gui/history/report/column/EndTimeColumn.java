package com.soltevo.dlm.ui.gui.history.report.column;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;

import java.util.Date;

/**
 * Implementation of {@link com.soltevo.dlm.ui.gui.common.column.ReportColumn}.
 * 
 * This class renders the data for the end time column.
 * 
 */
public class EndTimeColumn extends ReportColumn {
	public EndTimeColumn() {
		super.setPreferredWidth(100);
        super.setHeaderValue("End Time");		
	}

    /**
     * A missing end time becomes an empty string, not null. Otherwise the date is shown as
     * four-digit year through seconds, followed by the zone name.
     */
    protected Object getValueObject(Object obj) {
    	String returnVal = "";
    	//Data from the node.
        HistoryOperationNode node = (HistoryOperationNode)obj;
        Date date = node.getObject().getEndTime();
        if(date!=null){
        	returnVal = Utils.formatDate(date, "yyyy-MM-dd HH:mm:ss zzz");
        }
        return returnVal;
    }
}
