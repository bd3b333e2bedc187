/*
 * Root of the files-and-tablespaces tree, labelled with the given text and never selectable
 * itself.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

/**
 * Node representing the Tree root
 */
public class RootNode extends FilesAndTablespacesNode
{
	private static final long serialVersionUID = -5191065374565696431L;

	public RootNode(String text)
	{
		super(text);
	}

	public boolean isSelectable()
	{
		return false;
	}
}
