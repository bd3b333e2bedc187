/*
 * Group node that, on first expansion, asks the producer for the tablespaces and adds one
 * TablespaceNode per tablespace. The group itself cannot be selected.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.ContainerProducer;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;

/**
 * Tree node representing a tablespaces node - node that has Tablespace labels, which have files in them.
 */
public class TablespacesNode extends FilesAndTablespacesNode
{
	private static final long serialVersionUID = 6079146027321994423L;

	private ContainerProducer producer;

	public TablespacesNode(ContainerProducer producer, String userObject)
	{
		super(userObject);
		this.producer = producer;
	}

	public boolean isLeaf()
	{
		return false;
	}

	public boolean isSelectable()
	{
		return false;
	}

	protected void load()
	{
		for (Tablespace tablespace : producer.getTablespaces())
		{
			FilesAndTablespacesNode node = new TablespaceNode(tablespace);
			// Passing the tree on lets each tablespace node show the wait cursor during its own
			// expansion; if no tree was set here, the children get null too.
			node.setTree(getTree());
			add(node);
		}
	}
}
