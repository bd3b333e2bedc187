package com.soltevo.dlm.ui.gui.poller;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.SFrame;

/**
 * Poller for the list of repositories in the root.
 *  
 */
public class RootPoller implements Poller
{
    /**
     * List of repositories in the root.
     */
    private List<Repository> repositories = new ArrayList<Repository>();
    
    /**
     * Lock guarding the list of repositories.
     */
    private final Object repositoriesLock = new Object();
    
    /**
     * Logger.
     */
    public static final NALogger logger = NALogger.getLogger(RootPoller.class);
    
    /**
     * Create a root poller.
     */
    public RootPoller()
    {
        // The cache is seeded here, so the first poll refreshes only when the list has really
        // changed.
        repositories = Root.getRepositories();
    }
    
    /**
     * Update repositories in the poller.
     */
    public void updateRepositories()
    {
        synchronized (repositoriesLock)
        {
            // The list is reloaded before it is read, so the cache matches the list as it is now.
            Root.reloadRepositories();
            repositories = Root.getRepositories();
        }
    }
    
    /**
     * Set the current repository (which is ignored for this poller).
     * 
     * @param repository The current repository.
     */
    public void setRepository(com.soltevo.dlm.repository.common.Repository repository)
    {
    }
    
    /**
     * Poll the data associated with this poller.  If the data
     * has been updated, return true.
     */
    public boolean poll()
    {
        boolean refreshed = false;

        // The list is reloaded on every poll so that additions and removals are seen.
        Root.reloadRepositories();
        List<Repository> tempRepositories = Root.getRepositories();
        
        boolean repositoryListsEqual = false;
        synchronized (repositoriesLock)
        {
            // Order is ignored: the lists must be the same size and every new repository must be
            // in the old list by equals.
            repositoryListsEqual = compareRepositoryLists(repositories, tempRepositories);
        }
        
        if (!repositoryListsEqual)
        {
            // The wait cursor is shown only while the repository nodes are refreshed.
            SFrame.setWaitCursorVisible(this, true);

            try
            {
                // repositories are added/removed, requiring root node refresh
                TreeStateManager.getInstance().refreshRepositoriesNodes(false, true);
            }
            finally
            {
                SFrame.setWaitCursorVisible(this, false);
            }
            
            // The cache is replaced only after the refresh. A true result tells PollerManager to
            // skip the raw repository poll for this cycle.
            synchronized (repositoriesLock)
            {
                repositories = tempRepositories;
                refreshed = true;
            }
        }
        
        return refreshed;
    }

    /**
     * Compare two lists for size and content.
     * 
     * @param repos1 First list.
     * @param repos2 Second list.
     * @return boolean True if the lists posess the same contents.
     */
    protected boolean compareRepositoryLists(List<Repository> repos1, List<Repository> repos2)
    {
        boolean same = false;

        if (repos1.size() == repos2.size())
        {
            same = true;
            
            for (Repository repository : repos2)
            {
                if (!repos1.contains(repository))
                {
                    logger.internal("But repository lists are unequal because repository list 1 does not contain repository " + repository + " from repository list 2");
                    same = false;
                    break;
                }
            }
        }
        
        if (same)
        {
            logger.internal("So repository lists are equal in content.");
        }
        
        return same;
    }
}
