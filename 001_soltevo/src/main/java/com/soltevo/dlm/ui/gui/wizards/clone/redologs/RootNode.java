/*
 * Base for the hidden tree root, holding the clone specification model the tree is built from and
 * a localized label. Unlike the other label nodes here, its constructor builds no children.
 * Instead init runs buildNode, which lets RedoLogsDatabaseTreeModel.buildTree set or keep the
 * specification before the branch is built.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.DefaultTreeModel;

abstract class RootNode extends AbstractLabelTreeNode {

    /**
     * The specification model for the wizard
     */
    private CloneSpecificationModel cloneSpecificationModel;

    protected static final String ROOT_NODE_LABEL =
        MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DATABASE_SPECIFICATION_LABEL);

    /**
     * Construct a Root Node for the given clone specification model.
     *
     * @param treeModel
     * @param cloneSpecificationModel
     * @param showIcons
     */
    public RootNode(final DefaultTreeModel treeModel,
                    final CloneSpecificationModel cloneSpecificationModel,
                    final boolean showIcons) {
        super(treeModel, ROOT_NODE_LABEL, WRAP_TAGS, showIcons);
        this.cloneSpecificationModel = cloneSpecificationModel;
    }

    public CloneSpecificationModel getCloneSpecificationModel() {
        return cloneSpecificationModel;
    }

    /**
     * Lets an existing root point at a new specification; buildNode reads it through
     * getCloneSpecificationModel, so init must follow for the tree to change.
     */
    public void setCloneSpecificationModel(
                                           final CloneSpecificationModel cloneSpecificationModel) {
        this.cloneSpecificationModel = cloneSpecificationModel;
    }

    public void init() {
        buildNode();
    }
}
