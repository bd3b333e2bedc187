/*
 * Captures, in one run, a tree operation's focused selected nodes and the parent of its focused
 * selection node, for callers that read them afterwards through the getters. Before run,
 * getParentNode returns null and getFocusedSelectionNodes returns an empty array.
 */
package com.soltevo.dlm.ui.gui.repository;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveSelectedNodesRunnable  implements Runnable {
	private SumoTreeOperation operation;
	private PresentationNode parentNode;
	private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];	
	
	
	////////////////////////////////////////////   Constructor Section   /////////////////////////////////////////////
	public RetrieveSelectedNodesRunnable(SumoTreeOperation operation) {
		this.operation = operation;
	}	
	
	////////////////////////////////////////////   Business Method Section   /////////////////////////////////////////////
	public void run() {
		// Requires a non-null focused node. Its parent is cast to PresentationNode, so the parent
		// must be one.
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
