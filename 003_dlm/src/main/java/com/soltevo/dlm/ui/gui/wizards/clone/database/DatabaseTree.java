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
 * Base tree for the database page. It allows a single selected node and draws every cell with
 * DatabaseTreeCellRenderer.
 */
public abstract class DatabaseTree extends JTree {

   public DatabaseTree() {
      getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      setCellRenderer(new DatabaseTreeCellRenderer(this));
   }

   /**
    * Get the node located by a particular point (mouse location).
    * @param point the point, in tree (JTree) coordinates
    * @return the DatabaseTreeNode located at the point
    */
   protected DatabaseTreeModel.DatabaseTreeNode getNodeAt(Point point) {
      DatabaseTreeModel.DatabaseTreeNode node = null;
      // getRowForLocation returns -1 for empty space, such as below the last row, so the method
      // returns null there.
      if (getRowForLocation(point.x, point.y) > -1) {
         TreePath curPath = getPathForLocation(point.x, point.y);

         if (curPath != null) {
            node = (DatabaseTreeModel.DatabaseTreeNode) curPath.getLastPathComponent();
         }
      }

      return node;
   }

   /**
    * Cell rendering for the tree in the database page
    */
   class DatabaseTreeCellRenderer extends DefaultTreeCellRenderer {

      private DatabaseTree tree;

      DatabaseTreeCellRenderer(DatabaseTree tree) {
         this.tree = tree;
      }

      /**
       * Set the text, icon and enabled state from the node
       * @param node The node (from which name and icon will come)
       */
      protected void setValue(PresentationNode node) {
         setText(node.getName());
         setIcon(node.getSmallIcon());
         setEnabled(node.isEnabled());
      }

      /**
       * Set the colors of a selected cell while the tree has focus.
       */
      protected void setSelectionWithFocusDecorations() {
         setForeground(getTextSelectionColor());
         setBackgroundSelectionColor(LookAndFeel.getSelectionWithFocusColor());
      }

      /**
       * Set the colors of a selected cell while the tree does not have focus.
       */
      protected void setSelectionWithoutFocusDecorations() {
         setForeground(getTextNonSelectionColor());
         setBackgroundSelectionColor(LookAndFeel.getSelectionWithoutFocusColor());
      }

      /**
       * The background color of the renderer needs to get reset to the tree color.
       * @param comp The component (the database tree)
       */
      private void resetColors(Component comp) {
         // When no background colour is found, the previous non-selection background is kept.
         Color backgroundColor = ColorUtil.getBackgroundColor(comp);
         if (backgroundColor != null) {
            setBackgroundNonSelectionColor(backgroundColor);
         }
      }

      /**
       * Decorate the component with the node's text, icon and selection colors
       * @param tree  JTree
       * @param value Object
       * @param selected boolean
       * @param expanded boolean
       * @param leaf boolean
       * @param row int
       * @param focus boolean
       * @return Component
       */
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean
         selected, boolean expanded, boolean leaf, int row, boolean focus) {

         // keep the renderer's selection and focus state current
         this.selected = selected;
         // A single renderer instance paints every cell, so all state is reset on each call.
         this.hasFocus = focus;

         resetColors(tree);
         // The foreground is reset to the plain colour first and replaced only when the cell is
         // selected.
         setForeground(getTextNonSelectionColor());
         setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

         if (value instanceof PresentationNode) {
            setValue((PresentationNode) value);
         } else {
            setText(value.toString());
            setIcon(null);
         }

         if (selected) {
            // Selected cells use different colours depending on whether the tree is the permanent
            // focus owner.
            if (Focus.isPermanentFocusOwner(tree)) {
               setSelectionWithFocusDecorations();
            } else {
               setSelectionWithoutFocusDecorations();
            }
         }

         // This runs after setValue, so a disabled tree disables every node and otherwise the node's state is kept.
         setEnabled(tree.isEnabled()
            && (!(value instanceof PresentationNode) || ((PresentationNode) value).isEnabled()));

         return this;
      }
   }
}
