/*
 * Label node, titled with the localized size text, that sits under a redo group and holds a single
 * SizeNode child built from the same Redogroup; it is never a pseudo root.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.DefaultTreeModel;

class SizeLabelNode extends AbstractLabelTreeNode {

    private DatabaseSpecificationType.Redologs.Redogroup redogroup;

    protected static final String SIZE_NODE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SIZE_LABEL);

    public SizeLabelNode(final DefaultTreeModel model,
                         final DatabaseSpecificationType.Redologs.Redogroup redogroup,
                         final boolean showIcons) {
        super(model, SIZE_NODE_LABEL, WRAP_TAGS, showIcons);
        this.redogroup = redogroup;
        // Building in the constructor means the SizeNode child exists before RedogroupNode adds
        // this node to itself.
        buildNode();
    }

    protected void buildNode() {
        add(new SizeNode(getModel(), redogroup, isShowIcons()));
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPsuedoRoot() {
        return false;
    }

}
