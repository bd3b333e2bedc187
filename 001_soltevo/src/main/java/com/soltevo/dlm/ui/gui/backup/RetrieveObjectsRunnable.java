/*
 * Turns a tree operation's focused selection into a list of CBPRHierarchy records, one for each
 * selected BackupNode, and ignores every other node type. Each record holds the node together with
 * the backup, profile, host and repository objects. These are found by walking up the tree: the
 * backup's parent is the profile node, its parent the host node, and that node's parent the
 * repository node. run fills the list, and getBprs returns it afterwards. A missing node at any
 * level yields null for that level and every level above it.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveObjectsRunnable implements Runnable
{

    private SumoTreeOperation operation;
    /**
     * Each run appends to this list; nothing in this class clears it.
     */
    private List<CBPRHierarchy> bprs = new ArrayList<CBPRHierarchy>();

    RetrieveObjectsRunnable(SumoTreeOperation operation)
    {
        this.operation = operation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // A null selection yields an empty list, so run then adds nothing.
        List<BackupNode> backupNodeList = getBackupNodes(operation);

        for (BackupNode backupNode : backupNodeList)
        {
            CBPRHierarchy bpr = new CBPRHierarchy();
            // The record is added before it is filled; it is the same object, so the list sees
            // every field set below.
            bprs.add(bpr);
            bpr.setNode(backupNode);

            bpr.setBackup(getBackupObject(backupNode));
            bpr.setProfile(getProfileObject(backupNode));
            bpr.setHost(getHostObject(backupNode));
            bpr.setRepository(getRepositoryObject(backupNode));
        }

    }

    private Backup getBackupObject(BackupNode backupNode)
    {
        Backup retVal = null;
        if (backupNode != null)
        {
            retVal = backupNode.getObject();
        }
        return retVal;
    }

    private Profile getProfileObject(BackupNode backupNode)
    {
        Profile retVal = null;
        AbstractProfileNode profNode = getProfileNode(backupNode);
        if (profNode != null)
        {
            retVal = profNode.getObject();
        }
        return retVal;
    }

    /**
     * The parent must be an AbstractProfileNode, or the cast throws ClassCastException; a detached
     * node gives null.
     */
    public AbstractProfileNode getProfileNode(BackupNode backupNode)
    {
        AbstractProfileNode profileNode = null;
        if (backupNode != null)
        {
            profileNode = (AbstractProfileNode) backupNode.getParent();
        }
        return profileNode;
    }

    private Host getHostObject(BackupNode backupNode)
    {
        Host retVal = null;
        AbstractHostNode hostNode = getHostNode(backupNode);
        if (hostNode != null)
        {
            retVal = hostNode.getObject();
        }
        return retVal;
    }

    /**
     * The grandparent is cast to AbstractHostNode; if the backup node or its parent is null, the
     * result is null.
     */
    public AbstractHostNode getHostNode(BackupNode backupNode)
    {
        AbstractHostNode hostNode = null;
        if (backupNode != null)
        {
            TreeNode profileNode = backupNode.getParent();
            if (profileNode != null)
            {
                hostNode = (AbstractHostNode) profileNode.getParent();
            }
        }
        return hostNode;
    }

    /**
     * The great-grandparent is cast to AbstractRepositoryNode, following the repository, host,
     * profile, backup nesting; a null anywhere in the chain gives null.
     */
    public AbstractRepositoryNode getRepositoryNode(BackupNode backupNode)
    {
        AbstractRepositoryNode repositoryNode = null;
        if (backupNode != null)
        {
            TreeNode profileNode = backupNode.getParent();
            if (profileNode != null)
            {
                TreeNode hostNode = profileNode.getParent();
                if (hostNode != null)
                {
                    repositoryNode = (AbstractRepositoryNode) hostNode.getParent();
                }
            }
        }
        return repositoryNode;
    }

    private Repository getRepositoryObject(BackupNode backupNode)
    {
        Repository retVal = null;
        AbstractRepositoryNode reposNode = getRepositoryNode(backupNode);
        if (reposNode != null)
        {
            retVal = reposNode.getObject();
        }
        return retVal;
    }

    /**
     * The selection order is kept, so records come out in the same order as the focused selection.
     */
    private List<BackupNode> getBackupNodes(SumoTreeOperation op)
    {
        PresentationNode[] selection = op.getFocusedSelectionNodes();
        List<BackupNode> backupNodeList = new ArrayList<BackupNode>();
        if (selection != null)
        {
            for (PresentationNode node : selection)
            {
                if (node instanceof BackupNode)
                {
                    backupNodeList.add((BackupNode) node);
                }
            }
        }
        return backupNodeList;
    }

    public List<CBPRHierarchy> getBprs()
    {
        return bprs;
    }
}
