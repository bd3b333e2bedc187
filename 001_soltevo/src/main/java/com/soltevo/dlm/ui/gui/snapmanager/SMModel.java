/*
 * Keeps one shared tree model for the snap manager views and updates single backup or clone nodes
 * in it when their data changes. The refresh methods run on the Swing event thread through
 * SwingRunnableHandler.invokeAndWait, walk the tree from the root down through repository, host
 * and profile nodes, and stop at the first matching node. getTree rebuilds the shared
 * all-repositories node from Root's current repository list, so callers get a fresh set of
 * repository children on each call.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Enumeration;
import java.util.List;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Only one instance exists, reached through getInstance, so every view that asks for the model
 * shares the same tree and sees the same change events.
 */
public class SMModel extends AbstractTreeModel
{
    private static final NALogger logger = NALogger.getLogger(SMModel.class);
    /**
     * Created lazily on the first call to getInstance and never replaced afterwards.
     */
    private static SMModel instance;

    private SMModel()
    {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each see null and build
     * separate models.
     */
    public static synchronized SMModel getInstance()
    {
        if (instance == null)
        {
            instance = new SMModel();
        }

        return(instance);
    }

    /**
     * Finds the BackupNode whose object equals the given backup, refreshes it with the new data
     * and fires a node-changed event. If no node matches, the tree is left as it is and no event
     * is sent.
     */
    public void refreshBackup(final Backup backup)
    {
        try
        {
            // invokeAndWait blocks the caller until the walk has finished on the Swing thread, so
            // tree nodes are only read and changed on that thread.
            SwingRunnableHandler.invokeAndWait
            (
                new Runnable()
                {
                    public void run()
                    {
                        // Children at each level that are not of the expected node type are
                        // skipped, so other kinds of nodes under the root are not searched.
                        Enumeration rootEnum = getTreeModel().getRootNode().children();
                        while (rootEnum.hasMoreElements())
                        {
                            Object o = rootEnum.nextElement();
                            if (o instanceof AbstractRepositoryNode)
                            {
                                AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
                                Enumeration hEnum = rNode.children();
                                while (hEnum.hasMoreElements())
                                {
                                    o = hEnum.nextElement();
                                    if (o instanceof AbstractHostNode)
                                    {
                                        AbstractHostNode hNode = (AbstractHostNode)o;
                                        Enumeration pEnum = hNode.children();
                                        while (pEnum.hasMoreElements())
                                        {
                                            o = pEnum.nextElement();
                                            if (o instanceof AbstractProfileNode)
                                            {
                                                AbstractProfileNode pNode = (AbstractProfileNode)o;
                                                Enumeration bEnum = pNode.children();
                                                while (bEnum.hasMoreElements())
                                                {
                                                    o = bEnum.nextElement();
                                                    if (o instanceof BackupNode)
                                                    {
                                                        BackupNode bNode = (BackupNode)o;
                                                        // A match is found by equals on the node's object,
                                                        // not by identity, so a newly fetched Backup that
                                                        // equals the shown one still updates the node.
                                                        if (bNode.getObject().equals(backup))
                                                        {
                                                            bNode.refreshNode(backup);
                                                            fireNodeChanged(bNode);
                                                            // The return ends the whole walk after the first
                                                            // match; if the same backup appeared under two
                                                            // profiles, only the first one in tree order would
                                                            // be updated.
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            );
        }
        catch (SwingRunnableException e)
        {
            // A failure of the Swing call is logged and not rethrown, so the caller carries on
            // even when the node was not refreshed.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }

    }

    /**
     * Works like refreshBackup but searches one level deeper, looking at the clone children of
     * every backup node. For example, with two repositories, a clone under the second repository
     * is found only after every backup under the first repository has been searched.
     */
    public void refreshClone(final Clone clone)
    {
        try
        {
            SwingRunnableHandler.invokeAndWait
            (
                new Runnable()
                {
                    public void run()
                    {
                        Enumeration rootEnum = getTreeModel().getRootNode().children();
                        while (rootEnum.hasMoreElements())
                        {
                            Object o = rootEnum.nextElement();
                            if (o instanceof AbstractRepositoryNode)
                            {
                                AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
                                Enumeration hostEnum = rNode.children();
                                while (hostEnum.hasMoreElements())
                                {
                                    o = hostEnum.nextElement();
                                    if (o instanceof AbstractHostNode)
                                    {
                                        AbstractHostNode hNode = (AbstractHostNode)o;
                                        Enumeration pEnum = hNode.children();
                                        while (pEnum.hasMoreElements())
                                        {
                                            o =pEnum.nextElement();
                                            if (o instanceof AbstractProfileNode)
                                            {
                                                AbstractProfileNode pNode = (AbstractProfileNode)o;
                                                Enumeration bEnum = pNode.children();
                                                while (bEnum.hasMoreElements())
                                                {
                                                    o = bEnum.nextElement();
                                                    if (o instanceof BackupNode)
                                                    {
                                                        BackupNode bNode = (BackupNode)o;
                                                        // Only BackupNode children are opened here; clones
                                                        // that sit directly under a profile or a host are
                                                        // not looked at.
                                                        Enumeration cEnum = bNode.children();
                                                        while (cEnum.hasMoreElements())
                                                        {
                                                            o = cEnum.nextElement();
                                                            if (o instanceof CloneNode)
                                                            {
                                                                CloneNode cNode = (CloneNode)o;
                                                                // As with backups, the match uses equals and only
                                                                // the first matching CloneNode is refreshed before
                                                                // the walk returns.
                                                                if (cNode.getObject().equals(clone))
                                                                {
                                                                    cNode.refreshNode(clone);
                                                                    fireNodeChanged(cNode);
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            );
        }
        catch (SwingRunnableException e)
        {
            // Logged and swallowed just like in refreshBackup.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }

    }


    public PresentationNode getTree()
    {
        /*
         * The shared all-repositories node is rebuilt from the current
         * list of repositories.
         */
        AllRepositoriesNode all = AllRepositoriesNode.getInstance();
        // Without clearing first, each call would add the repositories again, and the shared node
        // would show every repository once per call.
        all.removeAllChildren();
        List<Repository> repositories = Root.getRepositories();        
        for (Repository repository : repositories)
        {
            // The main-view form of the repository node is used here, while createRepositoryNode
            // below builds the monitor form.
            AbstractRepositoryNode reposNode = repository.createRepositoryNodeForMain();
            all.add(reposNode);
        }
        
        // The node returned is the shared instance, so anything that already holds it sees the new
        // children as well.
        return(all);
    }


    /**
     * Builds a repository node with the monitor-view form, unlike getTree, which uses the
     * main-view form.
     */
    protected AbstractRepositoryNode createRepositoryNode(Repository repository)
    {
        return(repository.createRepositoryNodeForMonitor());
    }
}
