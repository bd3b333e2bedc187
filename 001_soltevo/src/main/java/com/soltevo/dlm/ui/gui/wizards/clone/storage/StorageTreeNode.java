/*
 * Base for all storage tree nodes. Each node reports whether it is valid and editable, supplies a
 * value cell and a tooltip, and offers the valid or invalid icon according to its validity.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.ImageIcon;

public abstract class StorageTreeNode extends ActionProducerTreeNode {
    public static final String INVALID = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MISSING_COLUMN_DATA);
    
    /**
     * Each node loads its own two icons when it is constructed, and the setters replace them for
     * that node only.
     */
    private ImageIcon validIcon = ImagesResourceManager.getInstance().getIcon("CHECK_MARK");
    private ImageIcon invalidIcon = ImagesResourceManager.getInstance().getIcon("UNCHECK_MARK");
        
    public void clear() {
        removeAllChildren();
    }

    /**
     * Non-editable nodes ignore edits and report no change; EditableTreeNode overrides this.
     */
    public boolean updateValue(Object value) {
        return false;
    }

    public void setInvalidIcon(ImageIcon invalidIcon) {
        this.invalidIcon = invalidIcon;
    }

    public void setValidIcon(ImageIcon validIcon) {
        this.validIcon = validIcon;
    }

    public ImageIcon getSmallIcon() {
        return isValid() ? validIcon : invalidIcon;
    }
    
    abstract public boolean isValid();
    abstract public boolean isEditable();
    abstract Object getValueAt();
    
    String getToolTipText() {
        return "";
    }
}
