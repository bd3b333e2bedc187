package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode;
import com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Base node of the redo log tree. It keeps the tree model for change notifications and picks a
 * valid or invalid icon from isValid.
 */
abstract class AbstractRedoLogsTreeNode extends ActionProducerTreeNode implements Selectable {
	private DefaultTreeModel model;
	private ImageIcon validIcon		= ImagesResourceManager.getInstance().getIcon("CHECK_MARK");
	private ImageIcon invalidIcon	= ImagesResourceManager.getInstance().getIcon("UNCHECK_MARK");
	
	protected static final String POPUP_AVAILABLE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_POPUP_AVAILABLE_LABEL); 
	protected static final String DOUBLE_CLICK_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDITOR_AVAILABLE_LABEL); 
	/**
	 * For example, labels "A" and "B" give "A. B".
	 */
	protected static final String POPUP_AND_DOUBLE_CLICK_LABEL =  POPUP_AVAILABLE_LABEL + ". " +  DOUBLE_CLICK_LABEL;
    private boolean showIcons;
    /**
     * Empty, so isSelectableWith returns false for every node unless a subclass overrides
     * getClassesSelectedWith.
     */
    private final Class[] defaultClasses = new Class[0];	
	
	//DefaultTreeModel model is required for fireTreeNodesChanged
	AbstractRedoLogsTreeNode(DefaultTreeModel model, boolean showIcons) {
		this.model = model;
        this.showIcons = showIcons;
        // With icons off both icons are null, so getSmallIcon returns null whatever isValid says,
        // until setValidIcon or setInvalidIcon sets them again.
        if (!showIcons) {
        	this.validIcon = null;
        	this.invalidIcon = null;
        }
	}

    public boolean isShowIcons() {
		return showIcons;
	}

	/**
	 * The model is not notified here; callers must fire the structure change themselves.
	 */
	public void clear() {
		this.removeAllChildren();
	}
	
	 /**
     * Sets the icon to be used when the node is NOT valid.
     * @param invalidIcon
     */
    public void setInvalidIcon(ImageIcon invalidIcon) {
        this.invalidIcon = invalidIcon;
    }
    
    /**
     * Sets the icon to be used when the node is valid.
     * @param validIcon
     */
    public void setValidIcon(ImageIcon validIcon) {
        this.validIcon = validIcon;
    }
    
    public ImageIcon getSmallIcon() {
        // isValid is evaluated on every call, so for label nodes each paint walks their children.
        return isValid() ? validIcon : invalidIcon;
    }

    /**
     * Does this node represent a container (all of its children have the same datyp). This is how 
     * it is determined if when a user double clicks this node, should it show the appropriate 
     * editor.
     * @return whether this node represents a container 
     * @see isPsuedoRoot()
     */
    public abstract boolean isEditable();
    
    public abstract boolean isValid();
    
    /**
     * Is this the root or psuedo-root? This is an artificial "root" node, it is part of the tree widget and for reasons
     * that are not clear is better for look and feel to have this "artificial" root to accompany the real root. This is 
     * how we can tell if this is the psuedo root.
     * 
     * @return whether this node is the root node
     */
    public abstract boolean isPsuedoRoot();
	
    /**
     * Returns the tool tip text. Usually the returned string is POPUP_AND_DOUBLE_CLICK_LABEL or 
     * POPUP_AVAILABLE_LABEL. 
     * @return tool tip text or null when the tool tip should not be shown.
     */
	public String getToolTipText() {
		// Null means no tool tip is shown; subclasses return one of the labels above.
		return null;
	}

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#getTreeSelectionMode()
     */
    public int getTreeSelectionMode() {
        return TreeSelectionModel.SINGLE_TREE_SELECTION;
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#getClassesSelectedWith()
     */
    public Class[] getClassesSelectedWith() {
        return defaultClasses;
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#isSelectable()
     */
    public boolean isSelectable() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#isSelectableWith(java.lang.Object)
     */
    public boolean isSelectableWith(Object otherNode) {
        boolean retVal = false;
        // Null gives false. Any other node must implement Selectable, otherwise the cast throws
        // ClassCastException.
        if (otherNode != null && ((Selectable)otherNode).isSelectable()) {
            Class[] selectableWith = getClassesSelectedWith();
            for (int i=0;i<selectableWith.length;i++) {
                if (selectableWith[i].isInstance(otherNode)) {
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }

	/**
	 * @return the model
	 */
	public DefaultTreeModel getModel() {
		return model;
	}
}
