package com.soltevo.dlm.ui.gui.poller;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.SFrame;

/**
 * Poller for the profiles of a repository.
 *  
 */
public class ProfilePoller implements Poller
{
    /**
     * Logger.
     */
    public static final NALogger logger = NALogger.getLogger(ProfilePoller.class);
    
    /**
     * List of profiles for readOnlyRepository.
     */
    private List<Profile> profiles = new ArrayList<Profile>();
    
    /**
     * Lock guarding access to the profiles list.
     */
    private final Object profilesLock = new Object();
    
    /**
     * Repository being polled.
     */
    private Repository repository;
    
    /**
     * Update the current list of profiles for the current repository.
     */
    public void updateProfiles()
    {
        updateProfiles(ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager());
    }
    
    /**
     * Update the current list of profiles for the passed repository.
     * 
     * @param repositoryDescriptor The repository descriptor for the repository to update.
     */
    public void updateProfiles(RepositoryDescriptor repositoryDescriptor)
    {
        updateProfiles(ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(repositoryDescriptor));
    }

    /**
     * Update the current list of profiles for the current repository.
     * 
     * @param repositoryManager The repository manager for the repository to update.
     */
    public void updateProfiles(GUIRepositoryManager repositoryManager)
    {
        synchronized (profilesLock)
        {
            // A null manager empties the cache, so the next poll sees every repository profile as
            // new and refreshes.
            if (repositoryManager != null)
            {
                profiles = repositoryManager.queryAllProfilesSorted();
            }
            else
            {
                profiles.clear();
            }
        }
    }

    /**
     * Set the currently polled repository.
     * 
     * @param repository The currently polled repository.
     */
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }    
    
    /**
     * Poll the data associated with this poller.  If the data
     * has been updated, return true.
     */
    public boolean poll()
    {
        boolean refreshed = false;
        // With no repository set, poll reports no change.
        if (repository != null)
        {
            List<Profile> repositoryProfiles = repository.getRepositoryManager().profileQuery.queryAllProfilesSorted();
            
            boolean profileListsEqual = false;
            synchronized (profilesLock)
            {
                // Only size and membership are compared, so a change in order alone never triggers
                // a refresh.
                profileListsEqual = compareProfileLists(profiles, repositoryProfiles);
            }

            if (!profileListsEqual)
            {
                // The wait cursor is shown only while the repository node is refreshed.
                SFrame.setWaitCursorVisible(this, true);
                
                try
                {
                    // profiles are added/removed, requiring repository node refresh
                    TreeStateManager.getInstance().refreshRepository(repository.getRepositoryDescriptor().toPasswordlessConnectionInfo());
                }
                finally
                {
                    SFrame.setWaitCursorVisible(this, false);
                }
                
                // The cache is replaced only after the tree refresh. If the refresh throws, the
                // old list stays and the next poll tries again.
                synchronized (profilesLock)
                {
                    profiles = repositoryProfiles;
                    refreshed = true;
                }
            }
        }
        return refreshed;
    }    
    
    /**
     * Compare two profile lists for size and content.
     * 
     * @param profiles1 The first profile list to check.
     * @param profiles2 The second profile list to check.
     * @return boolean True if the lists have the same content.
     */
    protected boolean compareProfileLists(List<Profile> profiles1, List<Profile> profiles2)
    {
        // Equal means the same size and every element of profiles2 found in profiles1 by
        // Profile.equals; order is ignored. Two empty lists are equal.
        boolean same = false;

        if (profiles1.size() == profiles2.size())
        {
            same = true;
            
            logger.internal("Profile lists are equal in size (" + profiles1.size() + ")...");
            
            // The check stops at the first profile missing from profiles1.
            for (Profile profile : profiles2)
            {
                if (!profiles1.contains(profile))
                {
                    logger.internal("But profile lists are unequal because profile list 1 does not contain profile " + profile + " from profile list 2");
                    same = false;
                    break;
                }
                else
                {
                    logger.internal("Both profile lists contain profile " + profile);
                }
            }
        }
        
        if (same)
        {
            logger.internal("So profile lists are equal in content.");
        }
        
        return same;
    }    
}
