package com.soltevo.dlm.ui.gui.operation.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.TreeNode;

/**
 * Column showing the operation node a row belongs to.
 *  
 */
public class OperationColumn extends ReportColumn
{
    /**
     * Construct an operation column.
     */
    public OperationColumn()
    {
        super();
        
        setPreferredWidth(100);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.node.column.ColumnDescriptor#getValueObject(java.lang.Object)
     */
    public Object getValueObject(Object object)
    {
        // General solution for nodes which search upward for related operation nodes, starting with self
        // We only need to be as general as may be necessary for resource nodes.
        Object retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
        
        // Anything that is not a TreeNode keeps the localized not-available text.
        if (object instanceof TreeNode)
        {
            TreeNode node = (TreeNode) object;
            // Starts at the row itself and walks up through its parents. The nearest OperationNode
            // wins. Reaching the root without finding one leaves the not-available text.
            while (node != null)
            {
                if (node instanceof OperationNode)
                {
                    // The node itself is returned, not one of its fields.
                    retVal = node;
                    break;
                }
                else
                {
                    node = node.getParent();
                }
            }
        }
        
        return retVal;
    }
}
