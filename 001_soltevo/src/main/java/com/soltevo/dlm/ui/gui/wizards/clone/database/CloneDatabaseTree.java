package com.soltevo.dlm.ui.gui.wizards.clone.database;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.clone.TreePopupHandler;
import com.soltevo.dlm.ui.gui.wizards.clone.TreeProducer;
import com.soltevo.dlm.ui.gui.wizards.common.selectable.SelectableTreeSelectionModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * This class is the implementation of the JTree class. The nodes of the tree
 * implement the PresentationNode interface.
 * 
 */
public class CloneDatabaseTree
    extends DatabaseTree
    implements TreeProducer
{
    /* ------------------------------------------- */
    /* Constants */
    /* ------------------------------------------- */

    /**
     * The number of clicks needed to invoke the editor
     */
    private static final int EDITOR_INVOKATION_CLICK_COUNT = 2;

    /* ------------------------------------------- */
    /* Constructors */
    /* ------------------------------------------- */

    public CloneDatabaseTree()
    {
        // The real root is hidden.
        this.setRootVisible(false);
        // With the real root hidden, the handles let the top-level nodes be expanded and
        // collapsed.
        this.setShowsRootHandles(true);

        // Add the tree pop-up handler
        addMouseListener(new TreePopupHandler());

        // Add the node cell editor
        this.setEditable(true);
        // This editor binds itself to the selected node, so the selection model below decides
        // which node gets edited.
        this.setCellEditor(new CloneDatabaseTreeCellEditor());
        // This replaces the model whose selection mode the DatabaseTree constructor set, so any
        // selection mode must now come from this model itself.
        this.setSelectionModel(new SelectableTreeSelectionModel(this));

        // Add the tootltips
        this.setToolTipText("");
    }

    /* ------------------------------------------- */
    /* JComponent Methods */
    /* ------------------------------------------- */

    public String getToolTipText(MouseEvent event)
    {
        // The tooltip stays null when the pointer is not over a row, so no tooltip is shown there.
        String toolTip = null;
        DatabaseTreeModel.DatabaseTreeNode node = getNodeAt(event.getPoint());
        if (node != null)
        {
            toolTip = node.getToolTipText();
        }

        return toolTip;
    };

    /**
     * This tree is its own TreeProducer.
     */
    public JTree getTree()
    {
        return this;
    }

    /* ------------------------------------------- */
    /* Inner Classes */
    /* ------------------------------------------- */

    public class CloneDatabaseTreeCellEditor
        extends DefaultCellEditor
    {
        // Commits the edited text on enter and on focus loss

        public CloneDatabaseTreeCellEditor()
        {
            // The editing component is always a TreeTextField; the casts in this class rely on
            // that.
            super(new TreeTextField());
            TreeTextField textField = (TreeTextField) getComponent();
            textField.addActionListener(new ActionListener()
            {
                // Pressing Enter in the field writes the text to the node. If the node rejects it,
                // the field shows the node's name again.
                public void actionPerformed(ActionEvent ae)
                {
                    ((TreeTextField) ae.getSource()).fireTextChange();
                }
            });

            textField.addFocusListener(new FocusAdapter()
            {
                @Override
                public void focusLost(FocusEvent fe)
                {
                    ((TreeTextField) fe.getSource()).fireTextChange();
                }
            });
        }

        @Override
        public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
        {
            // The superclass fills the field from the value before the field is bound to a node.
            TreeTextField ttf = (TreeTextField) super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);

            // The editing component is bound to the selected tree node so that
            // the node's name and value are used while editing
            TreePath tp = tree.getSelectionPath();
            // This uses the selection path rather than the value argument. The selected node must
            // be an EditableTreeNode, and with no selection tp is null and this throws.
            DatabaseTreeModel.EditableTreeNode node = (DatabaseTreeModel.EditableTreeNode) tp.getLastPathComponent();
            ttf.setEditingNode(node);

            // The cast holds because DatabaseTree installs a DatabaseTreeCellRenderer, which
            // extends DefaultTreeCellRenderer.
            DefaultTreeCellRenderer customRenderer = (DefaultTreeCellRenderer) tree.getCellRenderer();
            int iconWidth = 0;

            // The icon is chosen the same way the renderer chooses it (leaf, open or closed), so
            // the measured width matches what the row shows.
            if (tree.getModel().isLeaf(node))
            {
                iconWidth = customRenderer.getLeafIcon().getIconWidth();
            }
            else if (tree.isExpanded(row))
            {
                iconWidth = customRenderer.getOpenIcon().getIconWidth();
            }
            else
            {
                iconWidth = customRenderer.getClosedIcon().getIconWidth();
            }
            // setBounds uses these two values to place the field after the icon.
            ttf.setIconWidth(iconWidth);
            ttf.setIconTextGap(customRenderer.getIconTextGap());

            return ttf;
        }

        /**
         * The warning is about the unchecked cast of the event source to JTree.
         */
        @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
        public boolean isCellEditable(EventObject event)
        {
            boolean retVal = false;

            // Only mouse events can start editing, and only on a double click
            if (event instanceof MouseEvent)
            {
                MouseEvent me = (MouseEvent) event;
                // start editing with no modifiers or with the left button
                // (BUTTON1_MASK)
                if (me.getModifiers() == 0 || me.getModifiers() == MouseEvent.BUTTON1_MASK)
                {
                    // make sure we can edit
                    JTree tree = (JTree) event.getSource();
                    TreePath path = tree.getSelectionPath();
                    if (path != null)
                    {
                        DatabaseTreeModel.DatabaseTreeNode node = (DatabaseTreeModel.DatabaseTreeNode) path.getLastPathComponent();
                        retVal = node.isEditable();
                    }

                    if (retVal)
                    {
                        // A single click has a click count of 1, which is below 2, so it never
                        // starts editing. A double click has a count of 2 and passes.
                        if (me.getClickCount() < EDITOR_INVOKATION_CLICK_COUNT)
                        {
                            retVal = false;
                        }
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * A rather complicated class, this is used to implement the drawing of the
     * control when a tree node is in edit state. The rub is that for a regular
     * JTextField, this will be drawn on top of the icon. What we have to do is
     * to create our own type of JTextField which will first count for an
     * offset, which is the width of the icon in the node (normally drawn by the
     * tree node (cell renderer).
     * 
     */
    static class TreeTextField
        extends JTextField
    {
        /* ------------------------------------------- */
        /* Instance Data */
        /* ------------------------------------------- */
        private int iconWidth;

        /**
         * This is the renderer's gap between the icon and the text, in pixels.
         */
        private int iconTextGap;

        /**
         * This is the node that receives the edited text. It is set each time editing starts.
         */
        private DatabaseTreeModel.EditableTreeNode editingNode;

        /* ------------------------------------------- */
        /* JTextField Methods */
        /* ------------------------------------------- */

        public Dimension getPreferredSize()
        {
            //
            // Calculate the width based upon the string and the font metrics.
            // If the string is empty, a default width is used
            //
            String text = this.getText();
            int calculatedWidth = 0;

            // Empty text gets 30 * 4 = 120 pixels before the icon width is added.
            if (Utils.isEmpty(text))
            {
                // use a default width
                calculatedWidth = 30 * 4;
            }
            else
            {
                FontMetrics fontMetrics = this.getFontMetrics(this.getFont());

                // For example, text 80 pixels wide with a 16-pixel icon gives a preferred width of
                // 96.
                calculatedWidth = fontMetrics.stringWidth(text);
            }

            // make space for the icon
            calculatedWidth += this.iconWidth;

            // Only the width is replaced; the height stays the superclass's.
            Dimension ps = super.getPreferredSize();
            ps.width = calculatedWidth;
            return ps;
        }

        /* ------------------------------------------- */
        /* Public Methods */
        /* ------------------------------------------- */

        /**
         * @param editingNode
         *            the editingNode to set
         */
        public void setEditingNode(DatabaseTreeModel.EditableTreeNode editingNode)
        {
            this.editingNode = editingNode;
        }

        public void setBounds(int x, int y, int width, int height)
        {
            // Shift the field right so it starts after the icon and its gap,
            // shrinking the width by the same amount
            int newX = Math.max(x, (this.iconWidth + this.iconTextGap));
            // For example, with x = 0, a 16-pixel icon and a gap of 4, the field starts at 20 and
            // is 20 pixels narrower. If x is already 20 or more, nothing changes.
            super.setBounds(newX, y, width - (newX - x), height);
        }

        /**
         * @return the iconTextGap
         */
        public int getIconTextGap()
        {
            return iconTextGap;
        }

        /**
         * @param iconTextGap
         *            the iconTextGap to set
         */
        public void setIconTextGap(int iconTextGap)
        {
            this.iconTextGap = iconTextGap;
        }

        /**
         * @return the iconWidth
         */
        public int getIconWidth()
        {
            return iconWidth;
        }

        /**
         * @param iconWidth
         *            the iconWidth to set
         */
        public void setIconWidth(int iconWidth)
        {
            this.iconWidth = iconWidth;
        }

        /**
         * setEditingNode must have been called first. Any exception from setValue puts the node's
         * name back into the field.
         */
        public void fireTextChange()
        {
            try
            {
                editingNode.setValue(getText());
            }
            catch (Exception e)
            {
                // restore the node's name if the value was rejected
                this.setText(editingNode.getName());
            }

        }

    } // end TreeTextField class
}
