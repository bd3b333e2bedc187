/*
 * Editable leaf showing a redo group's number. An edit is parsed as a BigInteger and stored only
 * when it differs from the current text and no other group in the enclosing RedologsNode's list
 * uses it. After it is stored, the tree model is told that this node changed.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.math.BigInteger;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class NumberNode extends AbstractEditableTreeNode {

	private DatabaseSpecificationType.Redologs.Redogroup redogroup;
	
	protected static final String ERROR_MESSAGE_UNABLE_TO_FIND_REDOLOGS = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNABLE_TO_FIND_REDOLOGS);

	public NumberNode(DefaultTreeModel model, DatabaseSpecificationType.Redologs.Redogroup redogroup, boolean showIcons) {
		super(model, showIcons);
		this.redogroup = redogroup;
	}

	@Override
	public String getName() {
		return redogroup.getNumber().toString();
	}

	@Override
	protected void setValue(String value) {
		// The text comparison skips parsing when nothing changed; non-numeric input makes the
		// BigInteger constructor throw NumberFormatException.
		if (!getName().equals(value)) {
			BigInteger intVal = new BigInteger(value);
			// find if we already have this number
			if (!isTaken(intVal)) {
				redogroup.setNumber(intVal);
				getModel().nodeChanged(this);
			}
		}
	}

	private boolean isTaken(BigInteger value) {
		boolean retVal = false;
		for (DatabaseSpecificationType.Redologs.Redogroup sibling : getRedologs().getRedogroupList()) {
			// make sure that we do not check against "ourself"
			if (!sibling.equals(redogroup)) {
				if (sibling.getNumber().equals(value)) {
					retVal = true;
					break;
				}
			}
		}
		return retVal;
	}
	
	private DatabaseSpecificationType.Redologs getRedologs() {
		DatabaseSpecificationType.Redologs retVal = null;
		TreeNode node = this;
		// Walks up the parents to the nearest RedologsNode; a node with no such ancestor gets a
		// RuntimeException with the localized message.
		while (!(node instanceof RedologsNode) && node.getParent() != null) {
			node = node.getParent();
		}
		if (node instanceof RedologsNode) {
			retVal = ((RedologsNode)node).getRedologs();
		} else {
			throw new RuntimeException(ERROR_MESSAGE_UNABLE_TO_FIND_REDOLOGS);
		}
		return retVal;
	}

	@Override
	public boolean isPsuedoRoot() {
		return false;
	}

	@Override
	public boolean isValid() {
		// Any stored number counts as valid, so the NumberLabelNode above this node is always
		// valid as well.
		return true;
	}

	@Override
	public String getToolTipText() {
		return DOUBLE_CLICK_LABEL;
	}
}
