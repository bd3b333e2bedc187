package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;

/**
 * Tree node representing a file node - node gets contents of file that under tablespaces node, hence it cannot be
 * selected independently of the tablespace to which it is associated
 */
public class TablespaceFileNode extends FileNode
{
	private static final long serialVersionUID = -2180744574569953647L;

	public TablespaceFileNode(Datafile datafile)
	{
		super(datafile);			
	}
	
	/**
	 * Selection happens at the owning tablespace node, never at its individual files.
	 */
	public boolean isSelectable()
	{
		return false;
	}
}
