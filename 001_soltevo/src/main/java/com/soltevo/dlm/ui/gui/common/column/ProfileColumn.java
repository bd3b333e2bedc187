/*
 * Report column that shows the name of the nearest profile node at or above a row in the tree, or
 * the localized not-available text otherwise.
 */
package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.TreeNode;

public class ProfileColumn extends ReportColumn {
    
    public ProfileColumn() {
        setPreferredWidth(100);
    }
    
    @Override
    public Object getValueObject(Object row) {
        Object retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
        
        if (row instanceof TreeNode){
            TreeNode node = (TreeNode) row;
            // Climbs parents until one is an AbstractProfileNode; a null parent past the root ends
            // the loop and leaves the default.
            while (node != null){
                if (node instanceof AbstractProfileNode){
                    retVal = ((AbstractProfileNode)node).getName();
                    break;
                }
                node = node.getParent();
            }
        }
            
        return retVal;
    }
}
