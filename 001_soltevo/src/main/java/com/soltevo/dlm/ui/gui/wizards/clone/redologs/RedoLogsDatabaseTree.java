/*
 * Editable Swing tree for the redo log settings. The root is hidden, a popup handler serves mouse
 * clicks, and a custom cell editor lets a user rename editable nodes by double-clicking. The
 * editor's text field remembers which node it edits and pushes its text to that node on Enter or
 * when focus leaves. If the node rejects the text, the field falls back to the node's name. The
 * field also sizes and places itself so it starts after the node icon and gap, following the
 * renderer's layout.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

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
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class RedoLogsDatabaseTree extends AbstractRedoLogsTree implements TreeProducer {

    /**
     * Two clicks needed to invoke a mighty editor
     */
    private static final int EDITOR_INVOKATION_CLICK_COUNT = 2;

    /**
     * Default RedoLogsDatabaseTree Constructor
     */
    public RedoLogsDatabaseTree() {
        super();
        setRootVisible(false);
        setShowsRootHandles(true);

        addMouseListener(new TreePopupHandler());
        setEditable(true);
        setCellEditor(new RedoLogsDatabaseTreeCellEditor());
        setSelectionModel(new SelectableTreeSelectionModel(this));
        // An empty, non-null tooltip registers the tree with the Swing tooltip manager, so
        // getToolTipText(MouseEvent) is asked for per-node text.
        setToolTipText("");
    }

    /**
     * {@inheritDoc}
     */
    public String getToolTipText(final MouseEvent e) {
        String toolTip = null;
        // Each node supplies its own text; with no node under the pointer the result stays null
        // and no tooltip shows.
        final AbstractRedoLogsTreeNode node = getNodeAt(e.getPoint());
        if (node != null) {
            toolTip = node.getToolTipText();
        }
        return toolTip;
    }

    /**
     * Get the JTree for this tree producer
     *
     * @return the JTree that is produced
     */
    public JTree getTree() {
        return this;
    }

    /**
     * The cell editor for the tree
     */
    public class RedoLogsDatabaseTreeCellEditor extends DefaultCellEditor {

        /**
         * Default TreeCellEditorConstructor
         */
        public RedoLogsDatabaseTreeCellEditor() {
            super(new TreeTextField());

            final TreeTextField textField = (TreeTextField) getComponent();

            // Enter in the field fires this listener; together with the focus listener below, both
            // Enter and clicking away commit the text to the node.
            textField.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    ((TreeTextField) e.getSource()).fireTextChange();
                }
            });

            textField.addFocusListener(new FocusAdapter() {

                public void focusLost(final FocusEvent e) {
                    ((TreeTextField) e.getSource()).fireTextChange();
                }
            });
        }

        /**
         * {@inheritDoc}
         */
        public Component getTreeCellEditorComponent(final JTree tree, final Object value,
            final boolean selected, final boolean expanded, final boolean leaf, final int row) {

            final TreeTextField component = (TreeTextField) super.getTreeCellEditorComponent(tree,
                value, selected, expanded, leaf, row);

            // get the selected node ourselves since we need it in a minute...
            // don't assume the selected row is the model row
            final TreePath path = tree.getSelectionPath();
            final AbstractEditableTreeNode node = (AbstractEditableTreeNode) path
                .getLastPathComponent();
            component.setEditingNode(node);

            final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer();

            int iconWidth = 0;

            // Picks the icon the renderer would paint for this row, leaf, open or closed, so the
            // field's offset matches the drawn cell.
            if (tree.getModel().isLeaf(node)) {
                iconWidth = renderer.getLeafIcon().getIconWidth();
            } else if (tree.isExpanded(row)) {
                iconWidth = renderer.getOpenIcon().getIconWidth();
            } else {
                iconWidth = renderer.getClosedIcon().getIconWidth();
            }

            component.setIconWidth(iconWidth);
            component.setIconTextGap(renderer.getIconTextGap());

            return component;

        }

        @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
        public boolean isCellEditable(final EventObject e) {

            // Only mouse events can start editing; any other event, or a null one, leaves the
            // result false.
            boolean retVal = false;

            if (e instanceof MouseEvent) {
                final MouseEvent me = (MouseEvent) e;

                // Accepts a click whose modifiers are zero or exactly the left-button flag; any
                // added shift, control or other button blocks editing.
                if (me.getModifiers() == 0 || me.getModifiers() == InputEvent.BUTTON1_MASK) {

                    final JTree tree = (JTree) e.getSource();
                    final TreePath path = tree.getSelectionPath();

                    if (path != null) {
                        final AbstractRedoLogsTreeNode node =
                            (AbstractRedoLogsTreeNode) path.getLastPathComponent();
                        // The node decides whether it can be edited; with nothing selected retVal
                        // stays false.
                        retVal = node.isEditable();
                    }

                    // One click never edits: the count must reach 2, so a single click on an
                    // editable path only selects it.
                    if (retVal && me.getClickCount() < EDITOR_INVOKATION_CLICK_COUNT) {
                        retVal = false;
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * A text field for the tree node
     */
    static class TreeTextField extends JTextField {

        /**
         * Icon width and gap are copied from the renderer when editing starts; they widen the
         * preferred size and shift the field's bounds.
         */
        private int iconWidth;

        private int iconTextGap;

        /**
         * Node that fireTextChange writes to, set by getTreeCellEditorComponent each time editing
         * begins.
         */
        private AbstractEditableTreeNode editingNode;

        public Dimension getPreferredSize() {
            int width = 0;

            final String text = getText();
            // An empty field gets 120 pixels so there is room to type; otherwise the width fits
            // the text, e.g. text measuring 80 pixels plus a 16-pixel icon gives 96.
            if (Utils.isEmpty(text)) {
                width = 120;
            } else {
                final FontMetrics fm = getFontMetrics(getFont());
                width = fm.stringWidth(text);
            }

            width += iconWidth;

            // Only the width is replaced; the height stays that of a normal text field.
            final Dimension ps = super.getPreferredSize();
            ps.width = width;
            return ps;
        }

        public void setEditingNode(final AbstractEditableTreeNode editingNode) {
            this.editingNode = editingNode;
        }

        public void setBounds(final int x, final int y, final int w, final int h) {
            // Moves the field right past the icon and gap and shrinks the width by the same shift,
            // keeping the right edge fixed: x 0, width 200, icon 16, gap 4 gives x 20, width 180;
            // an x already at 20 or more is unchanged.
            final int newX = Math.max(x, iconWidth + iconTextGap);
            super.setBounds(newX, y, w - (newX - x), h);
        }

        public int getIconTextGap() {
            return iconTextGap;
        }

        /**
         * @param i
         */
        public void setIconTextGap(int i) {
            this.iconTextGap = i;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        /**
         * @param i
         */
        public void setIconWidth(final int i) {
            iconWidth = i;
        }

        /**
         * Pushes the text to the editing node, restoring the node's name if that fails.
         */
        public void fireTextChange() {
            try {
                // Any exception from the node puts the node's current name back in the field
                // instead of leaving rejected text on screen.
                editingNode.setValue(getText());
            } catch (final Exception ex) {
                setText(editingNode.getName());
            }

        }
    };

}
