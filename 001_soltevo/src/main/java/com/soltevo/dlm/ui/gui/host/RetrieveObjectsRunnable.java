/*
 * Collects a record for each host node in a tree operation's focused selection. Each record pairs
 * the node with its host object and with the repository object held by the node's parent. Callers
 * call run, then read the records through getBprs. Every run appends to the same list rather than
 * replacing it.
 */
package com.soltevo.dlm.ui.gui.host;

import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveObjectsRunnable implements Runnable {
	private SumoTreeOperation operation;

	/**
	 * Filled by run with one entry per selected host node, in selection order; it is never
	 * cleared, so a second run adds a second set.
	 */
	private List<CBPRHierarchy> bprs = new ArrayList<CBPRHierarchy>();

	RetrieveObjectsRunnable(SumoTreeOperation operation) {
		this.operation = operation;
	}

	public void run() {
		List<AbstractHostNode> hostNodeList = getHostNodes(operation);

		for (AbstractHostNode hostNode : hostNodeList) {
			CBPRHierarchy bpr = new CBPRHierarchy();
			bprs.add(bpr);

			bpr.setNode(hostNode);
			bpr.setHost(getHostObject(hostNode));
			bpr.setRepository(getRepositoryObject(hostNode));
		}
	}

	private Host getHostObject(AbstractHostNode node) {
		Host retVal = null;

		if (node != null) {
			retVal = node.getObject();
		}

		return retVal;
	}

	public AbstractRepositoryNode getRepositoryNode(AbstractHostNode node) {
		// Expects each host node to sit directly under a repository node; any other parent type
		// throws ClassCastException here.
		return (AbstractRepositoryNode) node.getParent();
	}

	private Repository getRepositoryObject(AbstractHostNode node) {
		Repository retVal = null;

		if (node != null) {
			retVal = getRepositoryNode(node).getObject();
		}
		return retVal;
	}

	/**
	 * Non-host nodes in the selection are skipped, and a null selection yields an empty list, so
	 * run then adds no records.
	 */
	private List<AbstractHostNode> getHostNodes(SumoTreeOperation op) {

		PresentationNode[] selection = op.getFocusedSelectionNodes();
		List<AbstractHostNode> hostNodeList = new ArrayList<AbstractHostNode>();

		if (selection != null) {
			for (PresentationNode node : selection) {
				if (node instanceof AbstractHostNode) {
					hostNodeList.add((AbstractHostNode) node);
				}
			}
		}
		return hostNodeList;
	}

	public List<CBPRHierarchy> getBprs() {
		return bprs;
	}
}
