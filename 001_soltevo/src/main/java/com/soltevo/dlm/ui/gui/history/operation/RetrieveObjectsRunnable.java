package com.soltevo.dlm.ui.gui.history.operation;

import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * For each selected profile node, collects its profile, host and repository into a CBPRHierarchy.
 * It is run on the Swing thread through invokeAndWait, and getBprs is read afterwards. The list
 * stays empty if run never ran.
 */
class RetrieveObjectsRunnable implements Runnable
{

    private SumoTreeOperation operation;
    private List<CBPRHierarchy> bprs = new ArrayList<CBPRHierarchy>();

    RetrieveObjectsRunnable(SumoTreeOperation operation)
    {
        this.operation = operation;
    }

    public void run()
    {
        List<AbstractProfileNode> profileNodeList = getProfileNodes(operation);
        
        for (AbstractProfileNode profileNode : profileNodeList)
        {
            CBPRHierarchy bpr = new CBPRHierarchy();

            // The entry is added to the list first and filled in afterwards.
            bprs.add(bpr);

            bpr.setNode(profileNode);

            bpr.setProfile(getProfileObject(profileNode));

            bpr.setHost(getHostObject(profileNode));

            bpr.setRepository(getRepositoryObject(profileNode));
        }
    }

    /**
     * Helper method which returns the Profile object of the given profile node.
     *
     * @param node
     *            An AbstractProfileNode, may be null.
     * @return Profile object used by the node, or null.
     */
    private Profile getProfileObject(AbstractProfileNode node)
    {
        Profile retVal = null;

        if (node != null)
        {
            retVal = node.getObject();
        }

        return retVal;
    }

    /**
     * Helper method which returns the parent AbstractHostNode of the
     * AbstractProfileNode.
     *
     * @param profileNode AbstractProfileNode to retrieve AbstractHostNode for. 
     *                    If null, then null is returned.
     * @return AbstractHostNode to be used.  Can return null.
     */
    public AbstractHostNode getHostNode(AbstractProfileNode profileNode)
    {
        AbstractHostNode hostNode = null;
        if (profileNode != null)
        {
            // Expects a profile node's parent to be a host node. Any other parent type throws
            // ClassCastException.
            hostNode = (AbstractHostNode)profileNode.getParent();
        }

        return hostNode;
    }

    /**
     * Helper method which returns the AbstractRepositoryNode above the parent
     * AbstractHostNode of the AbstractProfileNode.
     *
     * @param profileNode AbstractProfileNode to retrieve AbstractRepositoryNode for. 
     *                    If null, then null is returned.
     * @return AbstractRepositoryNode to be used.  Can return null.
     */
    public AbstractRepositoryNode getRepositoryNode(AbstractProfileNode profileNode)
    {
        AbstractRepositoryNode repositoryNode = null;

        if (profileNode != null)
        {
            // Expects the tree shape repository, then host, then profile. Each step is a cast, so
            // any other shape throws ClassCastException.
            AbstractHostNode hostNode = (AbstractHostNode)profileNode.getParent();
            if (hostNode != null)
            {
                repositoryNode = (AbstractRepositoryNode)hostNode.getParent();
            }
        }

        return repositoryNode;
    }

    /**
     * Helper method which returns the Repository object of the repository
     * node above the given profile node.
     *
     * @param node
     *            An AbstractProfileNode, may be null.
     * @return Repository object, or null.
     */
    private Repository getRepositoryObject(AbstractProfileNode node)
    {
        Repository retVal = null;

        AbstractRepositoryNode repositoryNode = getRepositoryNode(node);

        if (repositoryNode != null)
        {
            retVal = repositoryNode.getObject();
        }

        return retVal;
    }

    private Host getHostObject(AbstractProfileNode node)
    {
        Host retVal = null;

        AbstractHostNode hostNode = getHostNode(node);

        if (hostNode != null)
        {
            retVal = hostNode.getObject();
        }

        return retVal;
    }

    private List<AbstractProfileNode> getProfileNodes(SumoTreeOperation op)
    {
        PresentationNode[] selection = op.getFocusedSelectionNodes();

        List<AbstractProfileNode> profileNodeList = new ArrayList<AbstractProfileNode>();

        // A null selection gives an empty list. Selected nodes that are not profile nodes are
        // ignored.
        if (selection != null)
        {
            for (PresentationNode node : selection)
            {
                if (node instanceof AbstractProfileNode)
                {
                    profileNodeList.add((AbstractProfileNode)node);
                }
            }
        }

        return profileNodeList;
    }

    public List<CBPRHierarchy> getBprs()
    {
        // Returns the internal list itself, not a copy.
        return bprs;
    }
}
