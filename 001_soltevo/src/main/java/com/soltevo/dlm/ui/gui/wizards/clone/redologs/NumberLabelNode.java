/*
 * Label node titled with the localized number label whose single child is a NumberNode for the
 * same redo group; as an AbstractLabelTreeNode it is valid only while that child is.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.tree.DefaultTreeModel;

class NumberLabelNode extends AbstractLabelTreeNode {

	private DatabaseSpecificationType.Redologs.Redogroup redogroup;
	
	protected static final String NUMBER_NODE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_NUMBER_LABEL);

	public NumberLabelNode(DefaultTreeModel model, DatabaseSpecificationType.Redologs.Redogroup redogroup, boolean showIcons) {
		super(model, NUMBER_NODE_LABEL, WRAP_TAGS, showIcons);
		this.redogroup = redogroup;
		// buildNode runs after redogroup is assigned, because the child node is created from that
		// field.
		buildNode();
	}

	@Override
	protected void buildNode() {
		add(new NumberNode(getModel(), redogroup, isShowIcons()));
	}

	@Override
	public boolean isPsuedoRoot() {
		return false;
	}
}
