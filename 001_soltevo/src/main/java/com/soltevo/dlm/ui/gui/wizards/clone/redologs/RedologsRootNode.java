/*
 * Concrete root for the redo logs tree, built with icons, whose single child is a RedologsNode
 * made from the clone specification's redologs.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

import javax.swing.tree.DefaultTreeModel;

public class RedologsRootNode extends RootNode {

    public RedologsRootNode(final DefaultTreeModel treeModel,
        final CloneSpecificationModel cloneSpecificationModel) {
        super(treeModel, cloneSpecificationModel, true);
    }

    protected void buildNode() {
        // Clears old children first, so calling init again rebuilds instead of adding a second
        // branch.
        removeAllChildren();
        add(new RedologsNode(getModel(), getCloneSpecificationModel().getRedologs(), isShowIcons()));
    }

    public boolean isPsuedoRoot() {
        return false;
    }

}
