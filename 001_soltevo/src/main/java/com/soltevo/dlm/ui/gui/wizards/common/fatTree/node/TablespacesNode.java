package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.ContainerProducer;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;

import java.util.Vector;

/**
 * This is the node that shows the tablespaces of a database inside the
 * FilesAndTablespacesTree.
 */
public class TablespacesNode extends FilesAndTablespacesNode {

	private static NALogger logger = NALogger.getLogger();

	/**
	 * The ContainerProducer that gives the database containers for this node to
	 * provide the tablespaces list.
	 */
	private ContainerProducer producer;

	/**
	 * The constructor of the TablespacesNode.
	 * 
	 * You have to use a ContainerProducer, which provides the tablespaces
	 * shown as children of this node.
	 */
	public TablespacesNode(ContainerProducer producer, String name) {
		super(name);
		this.producer = producer;
	}

	public boolean isSelectable() {
		return false;
	}

	/**
	 * Adds one child node per tablespace given by the producer, each sharing
	 * this node's tree.
	 */
	@Override
	protected void load() {
		/*
		 * Each tablespace becomes a child node that knows the tree.
		 */
		for (Tablespace tablespace : producer.getTablespaces()) {
			FilesAndTablespacesNode node =  new TablespaceNode(tablespace);
			// Each tablespace node needs the tree for its wait cursor and the parent frame of its
			// error dialog; this node's tree is set in buildTree before any expansion.
			node.setTree(getTree());
			add(node);
		}
		
		/*
		 * This code just logs the children after their insertion.
		 */
		logger.internal("Children in tablespaces node:");
		Vector childs = this.getChildren();
		for (Object node : childs) {
			if(node != null){
				logger.internal("  " + (node.toString()));
			}
		}
	}

	/**
	 * This method returns false, as a TablespacesNode must always represent a
	 * node that contains children.
	 * 
	 * @return always false.
	 */
	public boolean isLeaf() {
		// Kept false with no tablespaces too, so the node shows as expandable before loading.
		return false;
	}

}
