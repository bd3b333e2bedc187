/*
 * From a tree operation's focused selection, run keeps only the ScheduledOperationNode entries.
 * For each one it builds an SPHRHierarchy holding the node, its model object, and the model
 * objects of the nodes one, two and three levels above it, taken as profile, host and repository.
 * The results collect in sphrList and are read through getSphrList after run. The list is never
 * cleared, so a second run appends a second set.
 */
package com.soltevo.dlm.ui.gui.schedule.operation;

import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Class to handle retrieval of normal Snapmanager GUI objects from Scheduled
 * Operation nodes
 */
class RetrieveObjectsRunnable implements Runnable {
	private SumoTreeOperation operation = null;
	/**
	 * Entries follow the selection order and can be fewer than the selected nodes. The list is
	 * empty when nothing scheduled is selected.
	 */
	private List<SPHRHierarchy> sphrList = new ArrayList<SPHRHierarchy>();

	RetrieveObjectsRunnable(SumoTreeOperation op) {
		this.operation = op;
	}

	public void run() {
		List<ScheduledOperationNode> scheduledOperationNodeList = getScheduledOperationNodes(operation);
		for (ScheduledOperationNode scheduledOperationNode : scheduledOperationNodeList) {
			SPHRHierarchy sphr = new SPHRHierarchy();
			// The entry is added before its fields are filled, which is fine because nothing reads
			// the list until run returns.
			sphrList.add(sphr);
			sphr.setNode(scheduledOperationNode);
			sphr.setScheduledOperation(getScheduleOperationObject(scheduledOperationNode));
			sphr.setProfile(getProfileObject(scheduledOperationNode));
			sphr.setHost(getHostObject(scheduledOperationNode));
			sphr.setRepository(getRepositoryObject(scheduledOperationNode));
		}
	}

	private ScheduledOperation getScheduleOperationObject(
			ScheduledOperationNode scheduledOperationNode) {
		ScheduledOperation retVal = null;
		if (scheduledOperationNode != null) {
			retVal = scheduledOperationNode.getObject();
		}
		return retVal;
	}

	private Profile getProfileObject(
			ScheduledOperationNode scheduledOperationNode) {
		Profile retVal = null;
		AbstractProfileNode profNode = getProfileNode(scheduledOperationNode);
		if (profNode != null) {
			retVal = profNode.getObject();
		}
		return retVal;
	}

	public AbstractProfileNode getProfileNode(
			ScheduledOperationNode scheduledOperationNode) {
		AbstractProfileNode profileNode = null;
		if (scheduledOperationNode != null) {
			// The parent is cast without a check, so it must be an AbstractProfileNode or a
			// ClassCastException is thrown. A null parent gives a null profile node, and then a
			// null Profile.
			profileNode = (AbstractProfileNode) scheduledOperationNode
					.getParent();
		}
		return profileNode;
	}

	private Host getHostObject(ScheduledOperationNode scheduledOperationNode) {
		Host retVal = null;
		AbstractHostNode hostNode = getHostNode(scheduledOperationNode);
		if (hostNode != null) {
			retVal = hostNode.getObject();
		}
		return retVal;
	}

	public AbstractHostNode getHostNode(
			ScheduledOperationNode scheduledOperationNode) {
		AbstractHostNode hostNode = null;
		if (scheduledOperationNode != null) {
			// The walk goes up two levels and stops with null as soon as one ancestor is missing.
			TreeNode profileNode = scheduledOperationNode.getParent();
			if (profileNode != null) {
				// The grandparent must be an AbstractHostNode, otherwise the cast throws.
				hostNode = (AbstractHostNode) profileNode.getParent();
			}
		}
		return hostNode;
	}

	public AbstractRepositoryNode getRepositoryNode(
			ScheduledOperationNode scheduledOperationNode) {
		AbstractRepositoryNode repositoryNode = null;
		if (scheduledOperationNode != null) {
			TreeNode profileNode = scheduledOperationNode.getParent();
			if (profileNode != null) {
				TreeNode hostNode = profileNode.getParent();
				if (hostNode != null) {
					// The repository is taken three levels up. A missing level yields null, but a
					// node of another type throws a ClassCastException.
					repositoryNode = (AbstractRepositoryNode) hostNode
							.getParent();
				}
			}
		}
		return repositoryNode;
	}

	private Repository getRepositoryObject(
			ScheduledOperationNode scheduledOperationNode) {
		Repository retVal = null;
		AbstractRepositoryNode reposNode = getRepositoryNode(scheduledOperationNode);
		if (reposNode != null) {
			retVal = reposNode.getObject();
		}
		return retVal;
	}

	private List<ScheduledOperationNode> getScheduledOperationNodes(
			SumoTreeOperation op) {
		PresentationNode[] selection = op.getFocusedSelectionNodes();
		List<ScheduledOperationNode> scheduledOperationNodeList = new ArrayList<ScheduledOperationNode>();
		// A null selection yields an empty list, so run creates no entries.
		if (selection != null) {
			for (PresentationNode node : selection) {
				// instanceof also skips null entries in the selection array.
				if (node instanceof ScheduledOperationNode) {
					scheduledOperationNodeList
							.add((ScheduledOperationNode) node);
				}
			}
		}
		return scheduledOperationNodeList;
	}

	public List<SPHRHierarchy> getSphrList() {
		return sphrList;
	}
}
