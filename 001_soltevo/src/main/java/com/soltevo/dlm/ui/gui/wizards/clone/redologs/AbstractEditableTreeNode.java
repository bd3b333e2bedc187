/*
 * Base for redo-log tree nodes that report themselves editable; subclasses store an edited string
 * through setValue.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import javax.swing.tree.DefaultTreeModel;

abstract class AbstractEditableTreeNode extends AbstractRedoLogsTreeNode {

	AbstractEditableTreeNode(DefaultTreeModel model, boolean showIcons) {
		super(model, showIcons);
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	/**
	 * Sets the value for this node.
	 * @param value
	 */
	protected abstract void setValue(String value);
}
