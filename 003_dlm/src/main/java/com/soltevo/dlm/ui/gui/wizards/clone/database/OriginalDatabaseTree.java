package com.soltevo.dlm.ui.gui.wizards.clone.database;

import com.soltevo.dlm.ui.gui.wizards.clone.TreePopupHandler;
import com.soltevo.dlm.ui.gui.wizards.clone.TreeProducer;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JTree;

/**
 * The read-only tree of the original database, acting as the producer tree for popup handling.
 */
public class OriginalDatabaseTree extends DatabaseTree implements TreeProducer {

   private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
   private static final String DEFAULT_TOOLTIP = resources.getString("ui.gui.wizards.clone.originalDisplayHint");

   public OriginalDatabaseTree() {
      setEditable(false);
      addMouseListener(new TreePopupHandler());
      // Setting any non-null text registers the tree for tool tips, so getToolTipText(MouseEvent)
      // is called.
      setToolTipText(""); // turn tool tips on
   }

   /**
    * Get the tool tip text to display for the tree.
    * @param event The mouse event
    * @return the tool tip text
    */
   public String getToolTipText(MouseEvent event) {
      // The default hint is shown when the pointer is not over a node.
      String toolTip = DEFAULT_TOOLTIP;
      DatabaseTreeModel.DatabaseTreeNode node = getNodeAt(event.getPoint());

      if (node != null) {
         toolTip = node.getToolTipText();
      }

      return toolTip;
   }

   /**
    * This tree is the producer tree
    * @return JTree this tree
    */
   public JTree getTree() {
      return this;
   }

   /**
    * Set the model's root node from the node selected in the clone tree.
    * @param root the node in the clone tree
    */
   public void updateRoot(DatabaseTreeModel.DatabaseTreeNode root) {
      // When the model returns no new root, the current selection mode is kept.
      DatabaseTreeModel.DatabaseTreeNode newRoot = ((OriginalDatabaseTreeModel)getModel()).updateRoot(root);

      if (newRoot != null) {
         getSelectionModel().setSelectionMode(newRoot.getTreeSelectionMode());
      }
   }
}
