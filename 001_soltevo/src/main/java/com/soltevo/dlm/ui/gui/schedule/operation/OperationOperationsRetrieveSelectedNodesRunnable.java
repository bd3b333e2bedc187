package com.soltevo.dlm.ui.gui.schedule.operation;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Runnable that reads the selection of a SumoTreeOperation. Once run, this
 * class provides access to the resulting selected nodes, in addition to the
 * parent node of the focused selection on these nodes.
 */
class OperationOperationsRetrieveSelectedNodesRunnable implements Runnable {
	private SumoTreeOperation operation = null;
	private PresentationNode parentNode = null;
	/**
	 * Starts as an empty array, not null, so the getter returns an empty result before run.
	 */
	private PresentationNode[] focusedSelectionNodes = new PresentationNode[] {};

	public OperationOperationsRetrieveSelectedNodesRunnable(
			SumoTreeOperation op) {
		this.operation = op;
	}

	/**
	 * Requires a focused selection node whose parent is a PresentationNode. Both getters reflect
	 * the selection only after run has finished.
	 */
	public void run() {
		parentNode = (PresentationNode) operation.getFocusedSelectionNode()
				.getParent();
		focusedSelectionNodes = operation.getFocusedSelectionNodes();
	}

	public PresentationNode[] getFocusedSelectionNodes() {
		return focusedSelectionNodes;
	}

	public PresentationNode getParentNode() {
		return parentNode;
	}
}
