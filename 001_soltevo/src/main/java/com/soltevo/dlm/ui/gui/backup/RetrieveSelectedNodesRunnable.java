/*
 * Records, when run, the parent of the tree operation's focused node and its focused selection
 * nodes, so callers can read both afterwards through the getters.
 */
package com.soltevo.dlm.ui.gui.backup;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveSelectedNodesRunnable implements Runnable
{
	private SumoTreeOperation operation;
	private PresentationNode parentNode;
	/**
	 * Starts as an empty array, so a caller reading it before run gets zero nodes.
	 */
	private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];	

	public RetrieveSelectedNodesRunnable(SumoTreeOperation operation) {
		this.operation = operation;
	}

	public void run()
	{
		parentNode = (PresentationNode) operation.getFocusedSelectionNode().getParent();
		
		//Save the state of the currently selected backups
		//in the tree.
		focusedSelectionNodes = operation.getFocusedSelectionNodes();
	}

	public PresentationNode[] getFocusedSelectionNodes() {
		return focusedSelectionNodes;
	}

	public PresentationNode getParentNode() {
		return parentNode;
	}	
}
