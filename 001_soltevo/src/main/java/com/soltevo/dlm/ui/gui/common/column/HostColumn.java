/*
 * Report column that names the host for a row. Operation, backup and clone rows show the host
 * their object ran upon, and any other tree node shows the name of its nearest host ancestor.
 */
package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.TreeNode;

public class HostColumn extends ReportColumn {
    
    public HostColumn(){
        setPreferredWidth(130);
        // The header is the localized repository host label, and ReportColumn's equals, hashCode
        // and toString all depend on it.
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_HOST_COLUMN));
    }
    
    /**
     * @see com.soltevo.dlm.ui.gui.common.column.ReportColumn#getValueObject(java.lang.Object)
     */
    @Override
    public Object getValueObject(Object row) {
        return getHostName(row);
    }
    
    protected String getHostName(Object row) {
        // The localized not-available text is kept when no branch matches, including for a null
        // row or a row that is not a TreeNode.
        String retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
        
        if (row instanceof OperationNode) {
            retVal = ((OperationNode) row).getObject().getHostRunUpon();
        }
        else if (row instanceof BackupNode){
            retVal = ((BackupNode)row).getObject().getHostRunUpon();
        }
        else if (row instanceof CloneNode){
            retVal = ((CloneNode)row).getObject().getHostRunUpon();
        }
        else if (row instanceof TreeNode){
            // The walk starts at the row itself, so a host node row yields its own name; it stops
            // at the root, where getParent returns null.
            TreeNode node = (TreeNode) row;
            while (node != null){
                if (node instanceof AbstractHostNode){
                    retVal = ((AbstractHostNode)node).getObject().getName();
                    break;
                }
                node = node.getParent();
            }
        }
        
        return retVal;
    }
}
