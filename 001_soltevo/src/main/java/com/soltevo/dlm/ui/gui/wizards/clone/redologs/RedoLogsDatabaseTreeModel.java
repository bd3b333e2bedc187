package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * RedoLogsDatabaseTreeModel is the model for the redo logs tree
 *
 */
public class RedoLogsDatabaseTreeModel extends DefaultTreeModel {

    /**
     * The tree associated with this model
     */
    private JTree tree;

    /**
     * Default TreeModel Constructor
     */
    public RedoLogsDatabaseTreeModel() {
        // Starts with no root; buildTree creates it.
        super(null);
    }

    /**
     * Sets the tree associated with this model.
     */
    public void setTree(final JTree tree) {
        this.tree = tree;
    }

    /**
     * Builds the tree based on the initialized wizard's model
     */
    public void buildTree(final CloneSpecificationModel model) {
        // On the first call the root is created. A root whose getModel() is null gets the clone
        // specification; any other root is cleared. In every case init rebuilds the children, and
        // reload refreshes the tree.
        RootNode rootNode = (RootNode) getRoot();
        if (rootNode == null) {
            rootNode = new RedologsRootNode(this, model);
            setRoot(rootNode);
        } else if (rootNode.getModel() == null) {
            rootNode.setCloneSpecificationModel(model);
        } else {
            rootNode.clear();
        }
        rootNode.init();
        reload();
    }

    /**
     * @return true if the model is valid.
     */
    public boolean isValid() {
        // There is no valid state until buildTree has set a root.
        return getRoot() != null && ((RootNode) getRoot()).isValid();
    }

}
