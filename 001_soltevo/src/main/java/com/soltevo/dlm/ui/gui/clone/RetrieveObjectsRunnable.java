package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Gathers, for each focused CloneNode, the clone and its backup, profile, host and repository
 * objects into one CBPRHierarchy, read afterwards through getBprs.
 */
class RetrieveObjectsRunnable implements Runnable {

	private SumoTreeOperation operation;
	/**
	 * Nothing here clears this list, so every call to run appends one entry per selected clone
	 * node.
	 */
	private List<CBPRHierarchy> bprs = new ArrayList<CBPRHierarchy>();
	
	RetrieveObjectsRunnable(SumoTreeOperation operation) {
		this.operation = operation;
	}
	
	public void run() {
		// Non-clone selections are ignored; a null or empty selection leaves bprs unchanged.
		List<CloneNode> cloneNodeList = getCloneNodes(this.operation);
		for (CloneNode cloneNode : cloneNodeList) {
			CBPRHierarchy bpr = new CBPRHierarchy();
			bprs.add(bpr);
			bpr.setNode(cloneNode);
			bpr.setClone(getCloneObject(cloneNode));
			bpr.setBackup(getBackupObject(cloneNode));
			bpr.setProfile(getProfileObject(cloneNode));
			bpr.setHost(getHostObject(cloneNode));
			bpr.setRepository(getRepositoryObject(cloneNode));
		}
	}
	private Clone getCloneObject(CloneNode cloneNode){
		Clone retVal = null;
		if(cloneNode != null){
			retVal = cloneNode.getObject();
		}
		return retVal;
	}
	private Backup getBackupObject(CloneNode cloneNode){
		Backup retVal = null;
		BackupNode backupNode = getBackupNode(cloneNode);
		if(backupNode != null){
			retVal = backupNode.getObject();
		}
		return retVal;
	}
	private Profile getProfileObject(CloneNode cloneNode){
		Profile retVal = null;
		AbstractProfileNode profNode = getProfileNode(cloneNode);
		if(profNode != null){
			retVal = profNode.getObject();
		}
		return retVal;
	}
	private Host getHostObject(CloneNode cloneNode){
		Host retVal = null;
		AbstractHostNode hostNode = getHostNode(cloneNode);
		if(hostNode != null){
			retVal = hostNode.getObject();
		}
		return retVal;
	}
	private Repository getRepositoryObject(CloneNode cloneNode){
		Repository retVal = null;
		AbstractRepositoryNode reposNode = getRepositoryNode(cloneNode);
		if(reposNode != null){
			retVal = reposNode.getObject();
		}
		return retVal;
	}
	
	
	/**
	 * Returns the parent BackupNode of this CloneNode, or null if there is no parent.
	 * @param cloneNode the child clone node
	 */	 
	public BackupNode getBackupNode( CloneNode cloneNode )
	{
		// The ancestor lookups rely on the tree nesting repository, host, profile, backup, clone;
		// a different node type at any level throws ClassCastException on the cast.
		BackupNode backupNode = null;
		
		if( cloneNode != null )
		{
			// get the CloneNode's parent
			backupNode = (BackupNode) cloneNode.getParent();
		}
		return backupNode;
	}
	
	/**
	 * Returns the parent ProfileNode of this CloneNode, or null if there is no parent.
	 * @param cloneNode the child clone node
	 */	 
	public AbstractProfileNode getProfileNode( CloneNode cloneNode )
	{
		AbstractProfileNode profileNode = null;
		
		if( cloneNode != null )
		{
			// get the CloneNode's parent
			TreeNode backupNode = cloneNode.getParent();
			if( backupNode != null )
			{
				// get the BackupNode's parent
				profileNode = (AbstractProfileNode) backupNode.getParent();
			}
		}
		return profileNode;
	}
	
	/**
	 * Returns the parent HostNode of this CloneNode, or null if there is no parent.
	 * @param cloneNode the child clone node
	 */
	public AbstractHostNode getHostNode( CloneNode cloneNode )
	{
		// Host is three levels above the clone; a missing ancestor on the way yields null instead
		// of an exception.
		AbstractHostNode hostNode = null;
		
		if( cloneNode != null )
		{
			// get the CloneNode's ancestor
			TreeNode backupNode = cloneNode.getParent();
			if( backupNode != null )
			{
				// get the BackupNode's parent
				TreeNode profileNode = backupNode.getParent();
				if( profileNode != null )
				{
					hostNode = (AbstractHostNode) profileNode.getParent();
				}
			}
		}
		return hostNode;
	}
	
	/**
	 * Returns the parent RepositoryNode of this CloneNode, or null if there is no parent.
	 * @param cloneNode the child clone node
	 */
	public AbstractRepositoryNode getRepositoryNode( CloneNode cloneNode )
	{
		// Repository is four levels above the clone; any null ancestor along the chain gives a
		// null result.
		AbstractRepositoryNode repositoryNode = null;
		
		if( cloneNode != null )
		{
			// get the CloneNode's ancestor
			TreeNode backupNode = cloneNode.getParent();
			if( backupNode != null )
			{
				// get the BackupNode's parent
				TreeNode profileNode = backupNode.getParent();
				if( profileNode != null )
				{
					// get the ProfileNode's parent
					TreeNode hostNode = profileNode.getParent();
					if( hostNode != null )
					{
						//get the Host node's parent
						repositoryNode = (AbstractRepositoryNode) hostNode.getParent();
					}
				}
			}
		}
		return repositoryNode;
	}
	
	private List<CloneNode> getCloneNodes( SumoTreeOperation op )
	{
		PresentationNode[] selection = op.getFocusedSelectionNodes();
		List<CloneNode> cloneNodeList = new ArrayList<CloneNode>();
		if( selection != null )
		{
			for( PresentationNode node : selection )
			{
				if( node instanceof CloneNode )
				{
					cloneNodeList.add((CloneNode)node);
				}
			}
		}
		return cloneNodeList;
	}
	
	/**
	 * Looks only at the first selected node and returns null when it is not a CloneNode.
	 */
	private CloneNode getCloneNode( SumoTreeOperation op )
	{
		CloneNode retVal = null;
		PresentationNode[] selection = op.getFocusedSelectionNodes();
		if( selection != null && selection.length > 0)
		{
			if(selection[0] instanceof CloneNode){
				retVal =(CloneNode)selection[0];
			}
		}
		return retVal;
	}

	public List<CBPRHierarchy> getBprs() {
		return bprs;
	}
}
