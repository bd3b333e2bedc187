/*
 * When run, takes the parent of the operation's focused node and the full focused selection from
 * the tree operation, and keeps both for the getters. Before run, getParentNode returns null and
 * getFocusedSelectionNodes returns an empty array.
 */
package com.soltevo.dlm.ui.gui.backup;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/** 
 * Runnable class to retrieve the selected nodes and their parent.
 */

class RetrieveSelectedNodesRunnable implements Runnable {

	private SumoTreeOperation operation;
	private PresentationNode parentNode;
	private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];

	public RetrieveSelectedNodesRunnable(SumoTreeOperation operation) {
		this.operation = operation;
	}

	public void run() {
		// The parent is taken from the single focused node, not from each node in the selection.
		parentNode = (PresentationNode) operation.getFocusedSelectionNode().getParent();
		focusedSelectionNodes = operation.getFocusedSelectionNodes();
	}

	public PresentationNode[] getFocusedSelectionNodes() {
		return focusedSelectionNodes;
	}

	public PresentationNode getParentNode() {
		return parentNode;

	}


}
