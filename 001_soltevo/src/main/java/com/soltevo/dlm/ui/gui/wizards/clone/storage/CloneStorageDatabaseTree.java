/*
 * Shows the clone storage mapping as an editable tree with a hidden root, where double-clicking an
 * editable node opens a text field laid over the cell. The editor passes the typed text to the
 * node being edited through TreeTextField.fireTextChange, which calls that node's updateValue.
 * Pressing Enter also tells the StorageDatabaseTreeModel that the node changed, so it is redrawn.
 * Editing targets the tree's current selection rather than the row under the pointer, and tooltips
 * come from the node under the mouse.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.TreePopupHandler;
import com.soltevo.dlm.ui.gui.wizards.clone.TreeProducer;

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

@SuppressWarnings("serial")
public class CloneStorageDatabaseTree extends AbstractStorageTree implements TreeProducer {
    /**
     * Minimum click count that opens the editor, so one click only selects and two clicks edit.
     */
    private static final int EDITOR_INVOKATION_CLICK_COUNT = 2;
    
    public CloneStorageDatabaseTree(CloneSpecificationModel model) {
        super(model);
        
        setRootVisible(false);
        setShowsRootHandles(true);
        
        addMouseListener(new TreePopupHandler());
        
        setEditable(true);
        setCellEditor(new StorageDatabaseTreeCellEditor());
        // A non-null tooltip registers the tree with the ToolTipManager, which then asks
        // getToolTipText(MouseEvent) for text at each pointer position.
        setToolTipText("");
    }
    
    @Override
    public String getToolTipText(MouseEvent e) {
        String toolTip = null;
        // A null result, when the pointer is not over a row, means no tooltip is shown there.
        StorageTreeNode node = getNodeAt(e.getPoint());
        if (node != null) {
            toolTip = node.getToolTipText();
        }
        return toolTip;
    }
    
    public JTree getTree() {
        return this;
    }
    
    /**
     * Its component is always a TreeTextField, and the listeners below send each edit to the node
     * remembered in that field.
     */
    public class StorageDatabaseTreeCellEditor extends DefaultCellEditor {

        public StorageDatabaseTreeCellEditor() {
            super(new TreeTextField());
            
            TreeTextField textField = (TreeTextField)getComponent();
            
            // If the Enter button is hit while editing the cell, terminate editing.
            textField.addActionListener(new ActionListener() {
                // The cast requires the tree's model to be a StorageDatabaseTreeModel; nodeChanged
                // makes the tree redraw the edited node with its new value.
                public void actionPerformed(ActionEvent e) {
                    ((TreeTextField)e.getSource()).fireTextChange();
                    ((StorageDatabaseTreeModel)getModel()).nodeChanged(textField.getEditingNode());
                }
            });
            
            // allow for editor to be closed during focus loss, otherwise the editor will remain open
            textField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    ((TreeTextField)e.getSource()).fireTextChange();
                }
            });

        }
        
        @Override
        public Component getTreeCellEditorComponent(JTree tree, Object value,
                boolean selected, boolean expanded, boolean leaf, int row) {
            
            TreeTextField component = (TreeTextField)super.getTreeCellEditorComponent(tree, value, selected, expanded, leaf, row);
            // The edited node is found from the selection, not from the row argument, so a
            // selection must exist when editing starts; isCellEditable only accepts events when
            // one does.
            TreePath path = tree.getSelectionPath();
            StorageTreeNode node = (StorageTreeNode)path.getLastPathComponent();
            component.setEditingNode(node);
            
            DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)tree.getCellRenderer();
            int iconWidth = 0;
            // Picks the renderer's leaf, open or closed icon from the node's state and uses only
            // its width, so the field can be shifted past where the icon is drawn.
            if (tree.getModel().isLeaf(node)) {
                iconWidth = renderer.getLeafIcon().getIconWidth();
            } else if (tree.isExpanded(row)) {
                iconWidth = renderer.getOpenIcon().getIconWidth();
            } else {
                iconWidth = renderer.getClosedIcon().getIconWidth();
            }
            
            // move the text field to make it look like the cell is still in place
            component.setIconWidth(iconWidth);
            component.setIconTextGap(renderer.getIconTextGap());

            return component;
        }
        
        @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
        @Override
        public boolean isCellEditable(EventObject e) {
            boolean retVal = false;
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent)e;
                // only allow editing for a plain click or a plain left-button click
                if (me.getModifiers() == 0 || me.getModifiers() == MouseEvent.BUTTON1_MASK) {
                    JTree tree = (JTree)e.getSource();
                    TreePath path = tree.getSelectionPath();
                    if (path != null) {
                        StorageTreeNode node = (StorageTreeNode)path.getLastPathComponent();
                        retVal = node.isEditable();
                    }
                    
                    // make sure the events click count >= editor invocation event
                    if (retVal && me.getClickCount() < EDITOR_INVOKATION_CLICK_COUNT) {
                        // Example: a single left click on a selected editable node has click count
                        // 1, below 2, so editing does not start; a double click passes.
                        retVal = false;
                    }
                }
            }
            return retVal;
        }
    }
    
    static class TreeTextField extends JTextField {
        private int iconWidth;
        private int iconTextGap;
        private StorageTreeNode editingNode;
        @Override
        public Dimension getPreferredSize() {
            String text = getText();
            int width = 0;
            // An empty text still gets a 120-pixel field to type into; in both cases the icon
            // width is added, and only the width of the superclass size is replaced.
            if (Utils.isEmpty(text)) {
                width = 120;
            } else {
                FontMetrics fm = getFontMetrics(getFont());
                width = fm.stringWidth(text);
            }
            width += iconWidth;
            Dimension ps = super.getPreferredSize();
            ps.width = width;
            return ps;
        }
        
        public void setEditingNode(StorageTreeNode editingNode) {
            this.editingNode = editingNode;
        }
        
        public StorageTreeNode getEditingNode() {
            return editingNode;
        }
        
        
        @Override
        public void setBounds(int x, int y, int w, int h) {
            /*
             * Force the editor's component to be displayed at the trailing edge of the node. This way it will essentially `eclipse' the
             * node's original displayed value.
             */
            int newX = Math.max(x, iconWidth + iconTextGap);
            // Example: with x 0, w 200, iconWidth 16 and gap 4, newX is 20 and the width shrinks
            // to 180, so the right edge stays put; an x already past 20 is kept.
            super.setBounds(newX, y, w - (newX - x), h);
        }


        public int getIconTextGap() {
            return iconTextGap;
        }


        public void setIconTextGap(int iconTextGap) {
            this.iconTextGap = iconTextGap;
        }


        public int getIconWidth() {
            return iconWidth;
        }


        public void setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
        }
        
        /**
         * Inform the tree model of a change to the edited text.
         */
        public void fireTextChange() {
            try {
                // The boolean result is ignored here; the tree learns of a change only through
                // nodeChanged in the Enter listener.
                editingNode.updateValue(getText());
            } catch (Exception ex) {
                // remove the invalid entry
                setText(editingNode.getName());
            }
        }
    }
}
