/*
 * Tree model whose root is a CloneStorageRootNode built from a CloneSpecificationModel. buildTree
 * can be called again to rebuild the same root in place, and reload then tells listeners that the
 * whole structure changed.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

@SuppressWarnings("serial")
public class StorageDatabaseTreeModel extends DefaultTreeModel {
    private JTree tree;
    
    public StorageDatabaseTreeModel() {
        super(null);
    }
    
    public void setTree(JTree tree) {
        this.tree = tree;
    }
    
    public void buildTree(CloneSpecificationModel model) {
        CloneStorageRootNode rootNode = (CloneStorageRootNode) getRoot();
        if (rootNode == null) {
            rootNode = new CloneStorageRootNode();
            setRoot(rootNode);
        } else {
            rootNode.clear();
        }
        rootNode.init(model);
        
        reload();
    }
    
    public boolean isValid() {
        // With no root yet, before the first buildTree, the mapping counts as invalid.
        return getRoot() != null && ((CloneStorageRootNode)getRoot()).isValid();
    }
}
