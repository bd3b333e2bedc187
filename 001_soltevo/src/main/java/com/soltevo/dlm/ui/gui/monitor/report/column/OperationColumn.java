/*
 * Report column whose value is the nearest OperationNode found at or above a tree row, so rows
 * nested under an operation show that operation.
 */
package com.soltevo.dlm.ui.gui.monitor.report.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.TreeNode;

public class OperationColumn extends ReportColumn {

    public OperationColumn() {
	setPreferredWidth(100);
    }

    @Override
    public Object getValueObject(Object row) {
	// This localized not-available text is returned when the row is not a TreeNode, or when no
	// node up to the root is an OperationNode.
	Object retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
	
	if (row instanceof TreeNode) {
	    TreeNode targetNode = (TreeNode)row;
	    
	    while (targetNode != null) {
		if (targetNode instanceof OperationNode) {
		    // The node itself becomes the cell value, not one of its properties.
		    retVal = targetNode;
		    break;
		}
		targetNode = targetNode.getParent();
	    }
	}
	return retVal;
    }

}
