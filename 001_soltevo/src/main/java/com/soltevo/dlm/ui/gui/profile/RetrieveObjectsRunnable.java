/*
 * Runnable that turns the focused tree selection into CBPRHierarchy records. run keeps only the
 * profile nodes from the selection. For each one, it records the node, its profile, its parent
 * host and its grandparent repository. Callers read the results through getBprs after run has
 * completed, and the casts assume a tree of profile under host under repository.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

// Collects the profile, host and repository of each selected profile node
class RetrieveObjectsRunnable implements Runnable
{
    private SumoTreeOperation operation;
    /**
     * Results accumulate here: each call to run appends, so running twice lists every selected
     * profile twice.
     */
    private java.util.List<CBPRHierarchy> bprs = new ArrayList<CBPRHierarchy>();

    RetrieveObjectsRunnable(SumoTreeOperation op)
    {
        operation = op;
    }

    public void run()
    {
		List<AbstractProfileNode> profileNodeList = getProfileNodes(operation);
        for( AbstractProfileNode profileNode : profileNodeList )
        {
            CBPRHierarchy bpr = new CBPRHierarchy();
            bprs.add( bpr );
            bpr.setNode( profileNode );
	        bpr.setProfile(getProfileObject( profileNode ));
	        bpr.setHost(getHostObject(profileNode));
	        bpr.setRepository(getRepositoryObject(profileNode));    
        }
    }
    
	/**
	 * Returns null only for a null node, and nodes from getProfileNodes are never null because
	 * instanceof rejects null.
	 */
	private Profile getProfileObject( AbstractProfileNode node )
    {
        Profile retVal = null;
        if( node != null )
        {
            retVal = node.getObject();
        }

        return retVal;
    }

	/**
	 * The parent must be an AbstractHostNode or the cast fails; a null profile node yields null.
	 */
	public AbstractHostNode getHostNode( AbstractProfileNode profileNode )
	{
		AbstractHostNode hostNode = null;
		if( profileNode != null )
		{
			hostNode = (AbstractHostNode)profileNode.getParent();
		}

		return hostNode;
	}

	/**
	 * Walks two levels up, from profile to host to repository. A missing step yields null, and
	 * each parent must have the expected type.
	 */
	public AbstractRepositoryNode getRepositoryNode( AbstractProfileNode profileNode )
    {
        AbstractRepositoryNode repositoryNode = null;
        if( profileNode != null )
        {
            AbstractHostNode hostNode = (AbstractHostNode)profileNode.getParent();
            if( hostNode != null )
            {
                repositoryNode = (AbstractRepositoryNode)hostNode.getParent();
            }
        }

        return repositoryNode;
    }

    private Repository getRepositoryObject( AbstractProfileNode node )
    {
        Repository retVal = null;

        AbstractRepositoryNode repositoryNode = getRepositoryNode( node );
        if( repositoryNode != null )
        {
            retVal = repositoryNode.getObject();
        }

        return retVal;
    }
    
    private Host getHostObject( AbstractProfileNode node )
    {
        Host retVal = null;

        AbstractHostNode hostNode = getHostNode( node );
        if( hostNode != null )
        {
            retVal = hostNode.getObject();
        }

        return retVal;
    }

	private List<AbstractProfileNode> getProfileNodes( SumoTreeOperation op )
    {
        // A null selection gives an empty list, and selected nodes of other types are ignored.
        PresentationNode[] selection = op.getFocusedSelectionNodes();
	    List<AbstractProfileNode> profileNodeList = new ArrayList<AbstractProfileNode>();
	    if( selection != null )
        {
            for (PresentationNode node : selection)
            {
                if( node instanceof AbstractProfileNode )
                {
                    profileNodeList.add( (AbstractProfileNode) node );
                }
            }
        }

	    return profileNodeList;
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<CBPRHierarchy> getBprs()
    {
        return bprs;
    }
}
