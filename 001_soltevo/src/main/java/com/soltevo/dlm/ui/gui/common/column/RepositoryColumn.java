/*
 * Report column, 160 wide, that shows the name of the closest AbstractRepositoryNode found by
 * walking up from a tree-node row.
 */
package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.TreeNode;

public class RepositoryColumn extends ReportColumn {
    
    public RepositoryColumn() {
        setPreferredWidth(160);
    }

    /**
     * @see com.soltevo.dlm.ui.gui.common.column.ReportColumn#getValueObject(java.lang.Object)
     */
    @Override
    public Object getValueObject(Object row) {
        // Stays the localized not-available text when the row is not a TreeNode, or when neither
        // the row nor any ancestor is a repository node.
        Object retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
        
        if (row instanceof TreeNode) {
            TreeNode node = (TreeNode) row;
            while (node != null) {
                if (node instanceof AbstractRepositoryNode) {
                    retVal = ((AbstractRepositoryNode) node).getName();
                    break;
                }
                node = node.getParent();
            }
        }
        
        return retVal;
    }
}
