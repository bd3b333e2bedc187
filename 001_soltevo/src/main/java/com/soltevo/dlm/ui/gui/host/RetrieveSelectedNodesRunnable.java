/*
 * When run, captures a tree operation's focused selection and the parent of its focused node, to
 * be read later through the getters. Before run, the parent getter returns null and the selection
 * getter an empty array.
 */
package com.soltevo.dlm.ui.gui.host;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveSelectedNodesRunnable implements Runnable {

	private SumoTreeOperation operation;

	private PresentationNode parentNode;

	private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];

	public RetrieveSelectedNodesRunnable(SumoTreeOperation operation) {
		this.operation = operation;
	}

	public void run() {
		// The focused node's parent is cast to PresentationNode, so it must be one.
		parentNode = (PresentationNode) operation
				.getFocusedSelectionNode().getParent();
		focusedSelectionNodes = operation.getFocusedSelectionNodes();
	}

	public PresentationNode[] getFocusedSelectionNodes() {
		return focusedSelectionNodes;
	}

	public PresentationNode getParentNode() {
		return parentNode;
	}
}
