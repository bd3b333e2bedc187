package com.soltevo.dlm.ui.gui.history.report.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;

/**
 * Implementation of {@link com.soltevo.dlm.ui.gui.common.column.ReportColumn}.
 * 
 * This class renders the data for the Label column.
 * 
 */
public class LabelColumn extends ReportColumn {
	public LabelColumn() {
		super.setPreferredWidth(100);
        super.setHeaderValue("Label");		
	}

    protected Object getValueObject(Object obj) {
    	//Data from the node.
        HistoryOperationNode node = (HistoryOperationNode)obj;
        String returnVal = node.getObject().getLabel();
        // A null label is shown as an empty string, so this column never hands null to the cell.
        if(returnVal == null){
        	returnVal = "";
        }
        return returnVal;
    }
}
