package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/** 
 * Runnable class to retrieve objects of type CBPR.
 */
class RetrieveObjectsRunnable implements Runnable {

	private SumoTreeOperation operation;
	/**
	 * Never cleared, so each extra call to run() appends another set of hierarchies.
	 */
	private List<CBPRHierarchy> bprs = new ArrayList<CBPRHierarchy>();

	private boolean retrieveBackup;
	private boolean retrieveProfile;
	private boolean retrieveRepository;

	/**
	 * 
	 * @param operation the SumoTreeOperation from which to navigate the nodes.
	 * @param retrieveBackup boolean specifying if retrieving the backup objects.
	 * @param retrieveProfile boolean specifying if retrieving the profile objects.
	 * @param retrieveRepository boolean specifying if retrieving the repository objects.
	 */
	RetrieveObjectsRunnable(final SumoTreeOperation operation, boolean retrieveBackup, boolean retrieveProfile, boolean retrieveRepository) {
		this.operation = operation;
		this.retrieveBackup = retrieveBackup;
		this.retrieveProfile = retrieveProfile;
		this.retrieveRepository = retrieveRepository;
	}

	/**
	 * Builds one CBPRHierarchy per selected BackupNode. Results are read through getBprs after
	 * run() has finished.
	 */
	public void run() {
		List<BackupNode> backupNodeList = getBackupNodes(operation);
		for (BackupNode backupNode: backupNodeList) {
			CBPRHierarchy bpr = new CBPRHierarchy();
			// Added before its fields are set, so each hierarchy holds at least its node even when
			// all three flags are false.
			bprs.add(bpr);
			bpr.setNode(backupNode);
			if (retrieveBackup) {
				bpr.setBackup(getBackupObject(backupNode));
			}
			if (retrieveProfile) {
				bpr.setProfile(getProfileObject(backupNode));
			}
			if (retrieveRepository) {
				bpr.setRepository(getRepositoryObject(backupNode));
			}
		}
	}

	/**
	 * Method to return the Backup object of the BackupNode. 
	 * @param backupNode the BackupNode from which to get the Backup object.
	 * @return the Backup object.
	 */
	private Backup getBackupObject(final BackupNode backupNode) {
		Backup retVal = null;
		if (backupNode != null) {
			retVal = (Backup) backupNode.getObject(); 
		}
		return retVal;
	}

	/**
	 * Method to return the Profile object of the BackupNode. 
	 * @param backupNode the BackupNode from which to get the Profile object.
	 * @return the Profile object.
	 */
	private Profile getProfileObject(final BackupNode backupNode) {
		Profile retVal = null;
		if (backupNode != null) {
			final ProfileNode profNode = getProfileNode(backupNode);
			if (profNode != null) {
				retVal = (Profile) profNode.getObject(); 
			}
		}
		return retVal;
	}

	/**
	 * Method to return the ProfileNode being the parent node of the specified BackupNode 
	 * @param backupNode the BackupNode from which to get the ProfileNode.
	 * @return the ProfileNode.
	 */
	public ProfileNode getProfileNode(final BackupNode backupNode) {
		// Assumes the parent is a ProfileNode; any other parent type fails the cast. A null parent
		// gives null.
		return (ProfileNode) backupNode.getParent();
	}

	/**
	 * Method to return the RepositoryNode being the grand-parent node of the specified BackupNode 
	 * @param backupNode the BackupNode from which to get the RepositoryNode.
	 * @return the RepositoryNode.
	 */
	public RepositoryNode getRepositoryNode(final BackupNode backupNode) {
		// The expected tree is repository, then profile, then backup. A backup node without a
		// parent fails here before the null check in getRepositoryObject.
		return (RepositoryNode) backupNode.getParent().getParent();
	}

	/**
	 * Method to return the Repository object of the BackupNode. 
	 * @param backupNode the BackupNode from which to get the Repository object.
	 * @return the Repository object.
	 */
	private Repository getRepositoryObject(final BackupNode backupNode) {
		Repository retVal = null;
		if (backupNode != null) {
			final RepositoryNode reposNode = getRepositoryNode(backupNode);
			if (reposNode != null) {
				retVal = (Repository) reposNode.getObject(); 
			}
		}
		return retVal;
	}

	/**
	 * Method to extract the selected BackupNodes.  
	 * @param op the SumoTreeOperation holding the selection.  
	 * @return the List of BackupNode objects.
	 */
	private List<BackupNode> getBackupNodes(final SumoTreeOperation op) {

		// A null selection gives an empty list. Selected nodes that are not BackupNodes are
		// skipped.
		final PresentationNode[] selection = op.getFocusedSelectionNodes();

		List<BackupNode> backupNodeList = new ArrayList<BackupNode>();
		if (selection != null) {
			for (PresentationNode node: selection) {
				if (node instanceof BackupNode) {
					backupNodeList.add((BackupNode)node);
				} 
			}
		}
		return backupNodeList;
	}

	public List<CBPRHierarchy> getBprs() {
		return this.bprs;
	}

}
