package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.ContainerProducer;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;

/**
 * Tree node representing a files node - node that has files, which are not associated with any tablespace
 */
public class FilesNode extends FilesAndTablespacesNode
{
	private static final long serialVersionUID = -2895979063202716399L;

	private ContainerProducer producer;

	public FilesNode(ContainerProducer producer, String userObject)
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

	/**
	 * Adds one selectable FilesFileNode per datafile. It runs once, through expandNode, and the
	 * children get no tree reference.
	 */
	protected void load()
	{
		for (Datafile file : producer.getDatafiles())
		{
			add(new FilesFileNode(file));
		}
	}
}
