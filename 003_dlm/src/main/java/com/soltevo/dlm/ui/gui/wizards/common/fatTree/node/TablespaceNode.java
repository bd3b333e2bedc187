/*
 * Tree node for one tablespace. It can be selected only with other tablespace nodes. On first
 * expansion it adds each of the tablespace's datafiles as a TablespaceFileNode child, and those
 * children cannot be selected on their own.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;

/**
 * Tree node representing a tablespace node - node for tablespaces that we get simply from the TablespacesNode
 */
public class TablespaceNode extends FilesAndTablespacesNode
{
	private static final long serialVersionUID = 4794877539105459765L;

	private Tablespace tablespace;

	private static Class[] selectableWith = { TablespaceNode.class };

	public TablespaceNode(Tablespace tablespace)
	{
		super(tablespace);
		// The typed reference to the same object held as user object gives load direct access to
		// getDatafiles.
		this.tablespace = tablespace;
		setSmallIcon(ImagesResourceManager.getInstance().getIcon("TABLESPACE"));
	}

	/**
	 * This returns false before any children are loaded, so the tree still offers to expand the
	 * node.
	 */
	public boolean isLeaf()
	{
		return false;
	}

	public boolean isSelectable()
	{
		return true;
	}

	public Class[] getClassesSelectedWith()
	{
		return selectableWith;
	}

	protected void load()
	{
		for (Datafile file : tablespace.getDatafiles())
		{
			add(new TablespaceFileNode(file));
		}
	}
}
