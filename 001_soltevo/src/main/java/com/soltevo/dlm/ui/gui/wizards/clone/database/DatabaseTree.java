package com.soltevo.dlm.ui.gui.wizards.clone.database;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.ColorUtil;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 * 
 * @see javax.swing.JTree
 * @see netapp.sumo.toolkit.gui.node.PresentationNode
 * 
 */

public abstract class DatabaseTree
    extends JTree
{
    /* ------------------------------------------- */
    /* Constructors */
    /* ------------------------------------------- */
    /**
     * Sets single selection and installs the database tree cell renderer.
     * 
     */
    public DatabaseTree()
    {
        // This mode applies to the default selection model. A subclass that installs another model
        // does not keep it.
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // CloneDatabaseTree casts the renderer to DefaultTreeCellRenderer when it sizes the
        // editor.
        this.setCellRenderer(new DatabaseTreeCellRenderer());
    }

    /* ------------------------------------------- */
    /* Protected Methods */
    /* ------------------------------------------- */

    /**
     * 
     * @param loc
     * @return the tree node if one exists for the x,y value of the local
     *         coordinates.
     */
    protected DatabaseTreeModel.DatabaseTreeNode getNodeAt(Point loc)
    {
        DatabaseTreeModel.DatabaseTreeNode node = null;
        // The row is -1 when the point is not over a row, and the result is then null. Every node
        // in the tree must be a DatabaseTreeNode for the cast below.
        if (this.getRowForLocation(loc.x, loc.y) > -1)
        {
            TreePath curPath = this.getPathForLocation(loc.x, loc.y);
            if (curPath != null)
            {
                node = (DatabaseTreeModel.DatabaseTreeNode) curPath.getLastPathComponent();
            }
        }

        return node;
    }

    /* ------------------------------------------- */
    /* inner classes */
    /* ------------------------------------------- */
    /**
     * Like the name implies, we render the cells based up the node name. We are
     * subclassing the default tree cell renderer here, namely to set the icons
     * for the nodes accordingly. Also, we set the values accorrding to the
     * enabled status.
     */

    static class DatabaseTreeCellRenderer
        extends DefaultTreeCellRenderer
    {
        /* ------------------------------------------- */
        /* Constructors */
        /* ------------------------------------------- */
        public DatabaseTreeCellRenderer()
        {
        }

        /* ------------------------------------------- */
        /* Protected Methods */
        /* ------------------------------------------- */
        /**
         * Sets the text, icon and enabled state from the presentation node.
         * 
         * @param node
         */
        protected void setValue(PresentationNode node)
        {
            this.setText(node.getName());
            this.setIcon(node.getSmallIcon());
            setEnabled(node.isEnabled());
        }

        protected void setSelectionWithFocusDecorations()
        {
            setForeground(getTextSelectionColor());
            setBackgroundSelectionColor(LookAndFeel.getSelectionWithFocusColor());
        }

        protected void setSelectionWithoutFocusDecorations()
        {
            setForeground(getTextNonSelectionColor());
            setBackgroundSelectionColor(LookAndFeel.getSelectionWithoutFocusColor());
        }

        /**
         * Uses the background color of the given component as the
         * non-selection background, if one is available.
         * 
         * @param c
         */
        private void resetColors(Component c)
        {
            Color background = ColorUtil.getBackgroundColor(c);
            if (background != null)
            {
                setBackgroundNonSelectionColor(background);
            }
        }

        /* -------------------------------------------------- */
        /* DefaultTreeCellRenderer */
        /* --------------------------------------------------- */

        public Component getTreeCellRendererComponent(JTree tree, Object obj, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean focus)
        {
            // Note that the base class does not seem to set these properly.
            selected = isSelected;
            // The painting code of DefaultTreeCellRenderer reads these fields to draw the
            // selection background and the focus border.
            hasFocus = focus;

            // The non-selection background follows the tree's background whenever one is
            // available.
            resetColors(tree);

            // The default foreground is set first; the selected branch below replaces it.
            setForeground(getTextNonSelectionColor());
            setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

            if (obj instanceof PresentationNode)
            {
                /*
                 * The set value method overrides the icon and text on this
                 * component
                 */
                this.setValue((PresentationNode) obj);
            }
            else
            {
                // Values that are not presentation nodes show their toString text with no icon. A
                // null value throws here.
                this.setText(obj.toString());
                this.setIcon(null);
            }

            if (isSelected)
            { // node is selected tree

                // A selected row is drawn in one color while the tree holds the permanent focus
                // and in another otherwise.
                if (Focus.isPermanentFocusOwner(tree))
                    setSelectionWithFocusDecorations();
                else
                    setSelectionWithoutFocusDecorations();
            }

            // The final enabled state follows the tree, and a presentation node that is disabled
            // stays disabled.
            setEnabled(tree.isEnabled() && (!(obj instanceof PresentationNode) || ((PresentationNode) obj).isEnabled()));

            return this;
        }
    } // end DatabaseTreeCellRenderer class
}
