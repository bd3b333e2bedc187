/*
 * Finds the Repository behind the first focused selected node of a tree operation. run stores it
 * and getRepository returns it, so getRepository gives null until run has finished. It also stays
 * null when the selection is null or empty, or when its first node is not a RepositoryNode.
 * Callers run it through SwingRunnableHandler.invokeAndWait or call run directly.
 */
package com.soltevo.dlm.ui.gui.repository;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveObjectsRunnable  implements Runnable {
	private SumoTreeOperation operation;
	private Repository repository;

	////////////////////////////////////////////   Constructor Section   /////////////////////////////////////////////////	
	public RetrieveObjectsRunnable(SumoTreeOperation operation) {
		this.operation = operation;
	}

	////////////////////////////////////////////   Business Method Section   /////////////////////////////////////////////		
	public void run() {
		repository = getRepositoryObject(operation);
	}
	
	private Repository getRepositoryObject(SumoTreeOperation op) {
		Repository retVal = null;
		RepositoryNode repositoryNode = getRepositoryNode(op);
		if (repositoryNode != null) {
			retVal = repositoryNode.getObject();
		}
		return retVal;
	}
	
	private RepositoryNode getRepositoryNode(SumoTreeOperation op) {
		RepositoryNode retVal = null;
		PresentationNode[] selection = op.getFocusedSelectionNodes();
		// Only the first element is examined. With several nodes selected, the rest are ignored
		// even if the first one is a RepositoryNode.
		if (selection != null && selection.length > 0 && selection[0] instanceof RepositoryNode) {
			retVal = (RepositoryNode)selection[0];
		}
		return retVal;
	}	
	
	
	
	//////////////////////////////////////   Getters/Setters Section   /////////////////////////////////////////////
	public Repository getRepository() {
		return repository;
	}
}
