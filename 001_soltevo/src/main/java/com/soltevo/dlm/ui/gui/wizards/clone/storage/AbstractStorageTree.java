package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.ColorUtil;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 * Base storage tree implementation
 */
@SuppressWarnings("serial")
abstract class AbstractStorageTree extends JTree {

    /**
     * Kept for subclasses; the renderer and editor read the nodes, not this model.
     */
    private CloneSpecificationModel cloneSpecificationModel;

    public static final String INVALID = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MISSING_COLUMN_DATA);

    public AbstractStorageTree(CloneSpecificationModel cloneSpecificationModel) {
        this.cloneSpecificationModel = cloneSpecificationModel;

        // The cell editor reads the edited node from getSelectionPath(), so exactly one path may
        // be selected at a time.
        getSelectionModel().setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);

        setCellRenderer(new DatabaseTreeCellRenderer(this));
    }

    public CloneSpecificationModel getCloneSpecificationModel() {
        return cloneSpecificationModel;
    }

    /**
     * Gets the node at mouse pointer location
     * 
     * @param point
     * @return node at point
     */
    protected StorageTreeNode getNodeAt(Point point) {
        StorageTreeNode node = null;
        // getRowForLocation returns -1 when the point is not on any row, so a click in empty space
        // yields null.
        if (getRowForLocation(point.x, point.y) > -1) {
            TreePath curPath = getPathForLocation(point.x, point.y);
            if (curPath != null) {
                // Assumes every node in the tree is a StorageTreeNode; any other node type fails
                // this cast.
                node = (StorageTreeNode) curPath.getLastPathComponent();
            }
        }
        return node;
    }

    /**
     * Renders PresentationNode cells with their own name and icon, and draws the selection colour
     * by whether the tree holds focus.
     */
    static class DatabaseTreeCellRenderer extends DefaultTreeCellRenderer {

        private AbstractStorageTree tree;
        
        DatabaseTreeCellRenderer(AbstractStorageTree tree) {
            this.tree = tree;
        }
        
        /**
         * Override to handle PresentationNode objects in special way
         * @param node
         */
        protected void setValue (PresentationNode node) {
            setText(node.getName());
            setIcon(node.getSmallIcon());
            setEnabled(node.isEnabled());
        }
        
        /**
         * Sets decorations for the selected cell when the cell has focus.
         * Resets settings for foreground color and background selection color.
         */
        protected void setSelectionWithFocusDecorations() {
            setForeground(getTextSelectionColor());
            setBackgroundSelectionColor(LookAndFeel.getSelectionWithFocusColor());
        }
        
        /**
         * Sets decorations for the selected cell when the cell has lost focus.
         * Resets settings for foreground color and background selection color.
         */
        protected void setSelectionWithoutFocusDecorations() {
            setForeground(getTextNonSelectionColor());
            setBackgroundSelectionColor(LookAndFeel.getSelectionWithoutFocusColor());
        }
        
        /**
         * Used to customize the renderer with the actual background color of tree cell.
         * 
         * @param comp
         */
        private void resetColors(Component comp) {
            Color backgroundColor = ColorUtil.getBackgroundColor (comp);
            if (backgroundColor !=null) {
                setBackgroundNonSelectionColor(backgroundColor);
            }
        }
        
        @SuppressWarnings("hiding")   
        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean selected,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean focus) {
            
            // super.getTreeCellRendererComponent is never called, so the inherited fields that
            // painting reads are set here directly.
            this.selected = selected;
            this.hasFocus = focus;
            
            // The non-selected background follows the tree's actual background.
            resetColors(tree);
            // The renderer is reused for every cell, so the foreground is reset here or a selected
            // cell's colour carries over to the next.
            setForeground(getTextNonSelectionColor());
            setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
            if (value instanceof PresentationNode) {
                setValue((PresentationNode) value);
            } else {
                // Other values render as their string form with no icon.
                setText(value.toString());
                setIcon(null);
            
            }
            // Selected cells are shaded one way while the tree is the permanent focus owner and
            // another way when it is not.
            if (selected) { 
                if (Focus.isPermanentFocusOwner(tree)) {
                    setSelectionWithFocusDecorations();
                } else {
                    setSelectionWithoutFocusDecorations(); 
                }
            }   
            
            // The final enabled state follows the tree, and a presentation node that is disabled
            // stays disabled.
            setEnabled(tree.isEnabled() && (!(value instanceof PresentationNode) || ((PresentationNode) value).isEnabled()));
            return this;
        }  
}

}
