package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.TreeNode;

/**
 * Represents the backup column for any node representation in the GUI. The value
 * is the nearest BackupNode found by walking up from the row's tree node.
 *
 */
public class BackupColumn extends ReportColumn {
    public BackupColumn() {
        setPreferredWidth(100);
    }
    
    @Override
    public Object getValueObject(Object row) {
        // Shown when the row is not a tree node or has no BackupNode at or above it.
        Object retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
        
        if (row instanceof TreeNode) {
            TreeNode node = (TreeNode) row;
            while (node != null) {
                if (node instanceof BackupNode) {
                    // The node itself is returned rather than a name; its toString supplies the
                    // tooltip text.
                    retVal = node;
                    break;
                }
                node = node.getParent();
            }
        }
        
        return retVal;
    }
}
