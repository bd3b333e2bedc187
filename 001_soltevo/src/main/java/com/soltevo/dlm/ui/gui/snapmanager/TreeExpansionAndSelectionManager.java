package com.soltevo.dlm.ui.gui.snapmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.TreeModelNodeSelector;
import netapp.sumo.toolkit.gui.tree.TreeModelTreeView;

/**
 * The TreeExpansionAndSelectionManager is responsible for synchronizing the expansion
 * and selection elements across all the SnapManager trees. 
 *
 */
public class TreeExpansionAndSelectionManager implements TreeWillExpandListener, TreeSelectionListener
{
   //the singleton instance
   private static TreeExpansionAndSelectionManager instance;
   
   //flags used to prevent loops within events
   private boolean expandingOrCollapsing;
   /**
    * Expansion and selection use separate guards. A selection change raised while an expansion is
    * being propagated still reaches the other trees, and so does the reverse.
    */
   private boolean selecting;
   
   //an enabled flag to control functionality
   private boolean enabled;
   
   //list of tree views
   private List<TreeModelTreeView> treeViews;
   private List<TreeModelNodeSelector> nodeSelectors;
   
   //a lock to avoid synchronization problems
   private Object adjustingLock = new Object();

   // constants
   private static final ExpandTreeAction EXPAND_TREE_ACTION = new ExpandTreeAction();
   private static final CollapseTreeAction COLLAPSE_TREE_ACTION = new CollapseTreeAction();
   private static final SelectTreeAction SELECT_TREE_ACTION = new SelectTreeAction();
   
   
   /**
    * Private constructor for singleton instance.
    *
    */
   private TreeExpansionAndSelectionManager() 
   {
      treeViews = new ArrayList<TreeModelTreeView>();
      nodeSelectors = new ArrayList<TreeModelNodeSelector>();
   }

   
   /**
    * Accessor to singleton instance.
    * @return the singleton instance
    */
   public synchronized static TreeExpansionAndSelectionManager getInstance() 
   {
      if (instance == null) 
         instance = new TreeExpansionAndSelectionManager();
      return instance;
   }

   
   /**
    * Sets the enabled flag which controls the functionality of this manager.
    * @param enabled the enabled flag which controls the functionality of this manager
    */
   public void setEnabled(boolean enabled) 
   {
      // The flag starts false. Until setEnabled(true) is called, the listeners still fire, but
      // performAction changes nothing in the other trees.
      this.enabled = enabled;
   }
   
   
   /**
    * Adds a TreeModelTreeView to be managed by this manager.
    * @param treeView the TreeModelTreeView to be managed by this manager
    */
   public void addTreeView(TreeModelTreeView treeView) 
   {
      synchronized (treeViews) 
      {
         treeViews.add(treeView);
         // Every managed view reports its own expansions and selections back to this single
         // manager. That is why the loop guards in the handlers are needed.
         treeView.addTreeWillExpandListener(this);
         treeView.addTreeSelectionListener(this);
      }
   }

   
   /**
    * Adds a TreeModelNodeSelector to be managed by this manager.
    * @param nodeSelector the TreeModelNodeSelector to be managed by this manager
    */
   public void addTreeModelNodeSelector(TreeModelNodeSelector nodeSelector) 
   {
      synchronized (nodeSelectors) 
      {
         nodeSelectors.add(nodeSelector);
      }
   }
   
   
   /**
    * Performs the appropriate tree action to the specified node in all managed trees except
    * the one that initially expanded or collapsed. if the action is a select action, the node
    * selector fire show event must also be called.
    * @param sourceTree the source tree
    * @param node the node
    * @param action the tree action
    */
   private void performAction(TreeModelTreeView sourceTree, PresentationNode node, TreeAction action) 
   {
      if (enabled) 
      {
         for (TreeModelTreeView targetTree : treeViews) 
         {
            // The source tree already shows the change, so only the other trees are updated.
            if (!targetTree.equals(sourceTree)) 
            {
               // get the path to the node and do the action
               TreePath path = createPathToNode(sourceTree, targetTree, node);
               // expandPath, collapsePath and setSelectionPath make the target tree fire this
               // manager's listeners again. The flag set by the calling handler stops that event
               // from being sent back out.
               action.performAction(targetTree, path);
            }
         }
         // SelectTreeAction does not override equals, so this matches only the shared
         // SELECT_TREE_ACTION constant.
         if (action.equals(SELECT_TREE_ACTION)) 
         {               
            // call node selector fire show event
            for (TreeModelNodeSelector nodeSelector : nodeSelectors) 
            {
               // Selectors are matched to trees through their own tree view. A selector on the
               // source tree is skipped, just like the source tree itself.
               if (!nodeSelector.getTreeView().equals(sourceTree)) 
               {
                  nodeSelector.fireShowEvent();
               }
            }
         }
      }
   }   
   

   /**
    * Creates a tree path for the given tree and node.
    * @param sourceTree the source tree
    * @param targetTree the target tree
    * @param node the node
    * @return the tree path
    */
   private TreePath createPathToNode(TreeModelTreeView sourceTree, TreeModelTreeView targetTree, PresentationNode node) 
   {
      // create a list of nodes from the given node up to the root of the tree
      List<PresentationNode> sourcePathList = new ArrayList<PresentationNode>();
      // The list is built root-first by walking up the parents. For example, node C under B under
      // root R gives [R, B, C].
      sourcePathList.add(node);
      while (node.getParent() != null) 
      {
         PresentationNode parent = (PresentationNode) node.getParent();
         sourcePathList.add(0, parent);
         node = parent;
      }

      // create a list of nodes from the root of the target tree to the actual node
      List<PresentationNode> targetPathList = new ArrayList<PresentationNode>();
      // The target root is taken as is and the source root is never compared. Only levels 1 and
      // below are matched, by name.
      targetPathList.add((PresentationNode) targetTree.getModel().getRoot());
      for (int i = 1; i < sourcePathList.size(); i++) 
      {
         Vector<PresentationNode> children = targetPathList.get(targetPathList.size() - 1).getChildren();
         if (children != null) 
         {
            // a source node without a matching child is skipped
            for (PresentationNode childNode : children) 
               if (childNode.getName().equals(sourcePathList.get(i).getName())) 
               {
                  targetPathList.add(childNode);
                  break;
               }
         }
      }
      // return the tree path
      return new TreePath(targetPathList.toArray(new Object[]{}));
   }
   

   /**
    * TreeWillCollapse handler.
    * @param e the event to handle
    * @throws ExpandVetoException the veto exception from the event
    */
   public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException 
   {
      synchronized (adjustingLock) 
      {
         // ignore events fired while this manager is propagating an action
         if (!expandingOrCollapsing) 
         {
            // The lock is reentrant. A nested event on the same thread enters this block, sees the
            // flag set, and does nothing. The flag is cleared only after every other tree has been
            // updated.
            expandingOrCollapsing = true;
            performAction((TreeModelTreeView)e.getSource(), (PresentationNode)e.getPath().getLastPathComponent(), COLLAPSE_TREE_ACTION);
            expandingOrCollapsing = false;
         }
      }
   }


   /**
    * TreeWillExpand handler.
    * @param e the event to handle
    * @throws ExpandVetoException the veto exception from the event
    */
   public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException 
   {
      synchronized (adjustingLock) 
      {
         // ignore events fired while this manager is propagating an action
         if (!expandingOrCollapsing) 
         {
            expandingOrCollapsing = true;
            performAction((TreeModelTreeView)e.getSource(), (PresentationNode)e.getPath().getLastPathComponent(), EXPAND_TREE_ACTION);
            expandingOrCollapsing = false;
         }
      }
   }


   /**
    * Tree selection event handler.
    * @param e the event to handle
    */
   public void valueChanged(TreeSelectionEvent e)
   {
      synchronized (adjustingLock) 
      {
         // ignore events fired while this manager is propagating an action
         if (!selecting) 
         {
            // While this is set, selections made in the other trees by performAction are not
            // propagated again.
            selecting = true;
            TreePath newPath = e.getNewLeadSelectionPath();
            if (newPath != null) 
            {
               performAction((TreeModelTreeView)e.getSource(), (PresentationNode)newPath.getLastPathComponent(), SELECT_TREE_ACTION);
            }
            else if (enabled) 
            {
               // the selection was cleared, so the other trees are cleared too
               for (TreeModelTreeView targetTree : treeViews) 
               {
                  if (!targetTree.equals(e.getSource())) 
                     targetTree.clearSelection();
               }
            }
            selecting = false;
         }
      }
   }


   /**
    * Interface for the expand, collapse and select actions.
    *
    */
   private interface TreeAction
   {
      void performAction(JTree tree, TreePath path);
   }

   
   /**
    * Implementation of the expand action.
    *
    */
   private static class ExpandTreeAction implements TreeAction
   {
      public void performAction(JTree tree, TreePath path) 
      { 
         tree.expandPath(path); 
      }
   }

   
   /**
    * Implementation of the collapse action.
    *
    */
   private static class CollapseTreeAction implements TreeAction
   {
      public void performAction(JTree tree, TreePath path) 
      { 
         tree.collapsePath(path); 
      }
   }

   
   /**
    * Implementation of the select action.
    *
    */
   private static class SelectTreeAction implements TreeAction
   {
      public void performAction(JTree tree, TreePath path) 
      { 
         tree.setSelectionPath(path); 
      }
   }
}
