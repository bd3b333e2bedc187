package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.ContainerProducer;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;

import java.util.Vector;

/**
 * This is the node that shows the files of a database under the
 * FilesAndTablespacesTree.
 */
public class FilesNode extends FilesAndTablespacesNode {

	private static NALogger logger = NALogger.getLogger(FilesNode.class);
	private static final long serialVersionUID = -2895979063202716399L;

	/**
	 * The ContainerProducer that gives the database containers for this node to
	 * provide the files list.
	 */
	private ContainerProducer producer;

	/**
	 * The constructor of the FilesNode.
	 * 
	 * You have to use a ContainerProducer, which provides the datafiles shown
	 * as children of this node.
	 */
	public FilesNode(ContainerProducer producer, String name) {
		super(name);
		this.producer = producer;
	}

	public boolean isSelectable() {
		return false;
	}

	/**
	 * Adds one child node per datafile given by the producer.
	 */
	@Override
	protected void load() {
		/*
		 * Each datafile becomes a child node.
		 */
		for (Datafile datafile : producer.getDatafiles()) {
			// These children get no tree set, unlike tablespace nodes, so their getTree() returns
			// null.
			add(new FilesFileNode(datafile));
		}

		/*
		 * This code just logs the children after their insertion.
		 */
		logger.internal("Children in datafiles node:");
		Vector childs = this.getChildren();
		for (Object node : childs) {
			if(node != null){
				logger.internal("  " + (node.toString()));
			}
		}
	}

	/**
	 * This method returns false, as a FilesNode must always represent a node
	 * that contains children.
	 * 
	 * @return always false.
	 */
	public boolean isLeaf() {
		// Kept false even with no children, so the node shows as expandable before anything is
		// loaded.
		return false;
	}

}
