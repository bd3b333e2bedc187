package com.soltevo.dlm.ui.gui.poller;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import netapp.sumo.toolkit.gui.SFrame;

/**
 * The class which supports the polling of the raw repository.
 * <p>
 * The raw repository poller does <i>not</i> refresh the root, or create/delete, the corresponding
 * data set associated with a profile.  It does update the tree so those nodes can be
 * refreshed to retrieve the new set of datasets.
 * 
 */
public class RawRepositoryPoller implements Poller
{

    /**
     * The list of known profiles.
     */
    private List<String> profiles = new ArrayList<String>();
    
    /**
     * Lock guarding the list of known profiles.
     */
    private final Object profilesLock = new Object();
    
    /**
     * Map containing a list of profile/last modified timestamp.
     */
    private LinkedHashMap<String, String> profileDates = new LinkedHashMap<String, String>();
    
    /**
     * The repository.
     */
    private Repository repository;
    
    /**
     * A lock on the repository.<br>
     */
    private Object repositoryLock = new Object();
    
    /**
     * Initial Logger instance
     */
    public static final NALogger logger = NALogger.getLogger(RawRepositoryPoller.class);

    /**
     * This method is used to fetch the latest available profiles under the repository and update them in memory.<br>
     * The updated profile list can be used by the poller during any time interval to check
     * if the previously know profiles are same as that latest available one.<br>
     *
     */
    public void updateProfiles()
    {
        // Get a reference to the readonly repository manager
        setRepository(ReadOnlyRepositoryCacheManager.getInstance().getRepository());

        // setRepository above clears the date cache when the current repository has changed, so
        // dates are rebuilt from this query.
        if (repository != null)
        {
            synchronized (profilesLock)
            {
                // The repository is opened through the cache manager by its descriptor; poll
                // instead wraps the polled repository directly.
                RawRepository rr = new RawRepository(ReadOnlyRepositoryCacheManager.getInstance().openRepository(repository.getRepositoryDescriptor()));
                try
                {
                    // Each row is [profile name, last-modified time]. The name list and the date
                    // cache both come from this one result.
                    List<String[]> results = rr.queryChangedForAllProfiles();
                    profiles = createProfileList(results);

                    for (String[] strings : results)
                    {
                        // updateTimes stores a date only for profiles that are loaded in the tree.
                        // Others stay absent, and poll skips them.
                        updateTimes(strings[0], strings[1]);
                    }
                }
                catch (SQLException e)
                {
                    // If the query fails, the previous profile list and dates are kept.
                    logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_QUERYING_REPOSITORY_MESSAGE, new Object[]
                    {Utils.niceThrowableMessageWithStacktrace(e)});
                }
            }
        }
    }

    /**
     * This method is used to check if a profile which is under the repository is not updated.<br>
     * Returns If the profile is recently updated, it will return true and also update the in memory 
     * values of the pollers<br>
     *
     * @param profile
     * @return true if the profile is recently updated, otherwise false
     */
    public boolean isDirty(String profile)
    {
        // A profile with no stored date counts as dirty, because the latest date never equals
        // null. That covers a profile not yet loaded and a cache just cleared.
        boolean dirty = false;
        // Get a reference to the readonly repository manager
        setRepository(ReadOnlyRepositoryCacheManager.getInstance().getRepository());
        if (repository != null)
        {
            try
            {
                RawRepository rr = new RawRepository(ReadOnlyRepositoryCacheManager.getInstance().openRepository(repository.getRepositoryDescriptor()));
                String latestDate = rr.queryLastModifiedTimeByProfileName(profile);
                String previousLatestDate = profileDates.get(profile);
                dirty = !latestDate.equals(previousLatestDate);
                // Storing the new date means a loaded profile reports each change as dirty only
                // once.
                if (dirty)
                {
                    updateTimes(profile, latestDate);
                }
            }
            catch (SQLException e)
            {
                // A query failure reports the profile as not dirty.
                logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_QUERYING_REPOSITORY_MESSAGE, new Object[]
                {Utils.niceThrowableMessageWithStacktrace(e)});
            }
        }
        return dirty;
    }

    /**
     * This method is used to update the in memory values of the poller with the
     * last modified time of the profile in the repository
     *
     * @param profile
     */
    public void updateTimes(String profile)
    {
        // Get a reference to the readonly repository manager
        setRepository(ReadOnlyRepositoryCacheManager.getInstance().getRepository());
        if (repository != null)
        {
            try
            {
                RawRepository rr = new RawRepository(ReadOnlyRepositoryCacheManager.getInstance().openRepository(repository.getRepositoryDescriptor()));
                // Unlike isDirty, this stores the latest date without comparing. The loaded check
                // in updateTimes still applies.
                String latestDate = rr.queryLastModifiedTimeByProfileName(profile);

                updateTimes(profile, latestDate);
            }
            catch (SQLException e)
            {
                logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_QUERYING_REPOSITORY_MESSAGE, new Object[]
                {Utils.niceThrowableMessageWithStacktrace(e)});
            }
        }
    }

    /**
     * This method is used to update the in memory values of the poller as passed by the input
     * param latestDate which is the last modified time of the profile 
     *
     * @param latestDate
     */
    public void updateTimes(String profileName, String latestDate)
    {
        // Get a reference to the readonly repository manager
        setRepository(ReadOnlyRepositoryCacheManager.getInstance().getRepository());
        // This can also clear the cache if the current repository changed since the last call.
        if (repository != null)
        {
            synchronized (profileDates)
            {
                Profile profile = Root.getProfile(repository.getRepositoryDescriptor().toPasswordlessConnectionInfo(), profileName);
                // Only profiles present in the tree model and already loaded get a date. Unloaded
                // ones stay absent, so poll ignores them until they load.
                if (profile != null)
                {
                    if (profile.isLoaded())
                    {
                        logger.internal("Updating last modified date for " + profileName + " to " + latestDate);
                        profileDates.put(profileName, latestDate);
                    }
                }
            }
        }
    }

    /**
     * Set the currently polled repository.<br>
     * Clears the existing poller cache 
     * 
     * @param repository
     *            The currently polled repository.
     */
    private void setRepository(Repository repository)
    {
        // A null repository always clears the cache, even if it was null already. A different
        // repository, by equals, clears it and is switched in. The same repository keeps the
        // cache.
        if (repository == null || !repository.equals(this.repository))
        {
            // The lock order is repositoryLock, then profileDates. Monitors are reentrant, so poll
            // can call this while it already holds repositoryLock.
            synchronized (repositoryLock)
            {
                synchronized (profileDates)
                {
                    profileDates.clear();
                }
                this.repository = repository;
            }
        }
    }

    /**
     * Poll the data associated with this poller.
     * <li> If the number of profiles has changed or if the profile names in repository and
     * polled repository don't match we do a complete update of the repository tree.
     * <li> If profiles changed, the repository was refreshed.
     * <li> If the dataset times do not match in poller cache and in repository, the dataset nodes updated.
     * <li> If the dataset nodes updated, the repository was refreshed.
     * 
     * @return boolean True if the tree was refreshed, false otherwise.
     */
    public boolean poll()
    {
        boolean refreshed = false;
        String reasonForNoRefresh = "";

        // The repository field is replaced only under repositoryLock, so holding it here keeps the
        // repository fixed for the whole poll.
        synchronized (repositoryLock)
        {
            // Get a reference to the readonly repository manager
            setRepository(ReadOnlyRepositoryCacheManager.getInstance().getRepository());
    
            if (repository != null)
            {
                // This wraps the polled repository directly instead of opening one through the
                // cache manager.
                RawRepository rr = new RawRepository(repository);
                try
                {
                    List<String[]> results = rr.queryChangedForAllProfiles();
                    List<String> queryProfiles = createProfileList(results);
                    boolean profileListsEqual = false;
                    synchronized (profilesLock)
                    {
                        // Names are compared by size and membership, so the order of query rows
                        // does not matter.
                        profileListsEqual = compareProfileLists(profiles, queryProfiles);
                    }
                    if (!profileListsEqual)
                    {
                        logger.internal("Profile lists are not equal. Refreshing repository...");

                        SFrame.setWaitCursorVisible(this, true);
                        try
                        {
                            // profiles are added/removed, requiring repository node and children refresh
                            TreeStateManager.getInstance().refreshRepository(
                                            Root.getRepository(repository.getRepositoryDescriptor().toPasswordlessConnectionInfo()), true, false);
                        }
                        finally
                        {
                            SFrame.setWaitCursorVisible(this, false);
                        }

                        // The name list is replaced only after the full refresh finishes. If the
                        // refresh throws, the next poll compares against the old list again.
                        synchronized (profilesLock)
                        {
                            profiles = queryProfiles;
                            refreshed = true;
                        }
                    }
                    
                    // Timestamps are checked even when the profile list just changed and the tree
                    // was refreshed.
                    RepositoryDescriptor repositoryDescriptor = repository.getRepositoryDescriptor();
                    if (repositoryDescriptor != null)
                    {
                        for (String[] strings : results)
                        {
                            String profileName = strings[0];
                            String lastModifiedTimeInRepository = strings[1];
                            PasswordlessConnectionInfo connectionInfo = repositoryDescriptor.toPasswordlessConnectionInfo();
                            String repositoryName = connectionInfo.toString();
                            // An empty connection string ends the loop, so the profiles after it
                            // are not checked this poll.
                            if (!Utils.isEmpty(repositoryName))
                            {
                                Profile profile = Root.getProfile(connectionInfo, profileName);
                                if (profile != null)
                                {
                                    String lastModifiedTimeInMemory = null;
                                    synchronized (profileDates)
                                    {
                                        lastModifiedTimeInMemory = profileDates.get(profileName);
                                    }
                                    // A profile with no stored date is skipped and never refreshed
                                    // from here. That covers a profile never loaded and a cache
                                    // cleared by a repository switch.
                                    if (lastModifiedTimeInMemory != null)
                                    {
                                        if (!lastModifiedTimeInMemory.equals(lastModifiedTimeInRepository))
                                        {
                                            // updateProfile refreshes the node and then stores the
                                            // new date, so one change causes one refresh.
                                            updateProfile(repository, profile.getName(), lastModifiedTimeInRepository);
                                            refreshed = true;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                reasonForNoRefresh = "repository name is empty";
                                break;
                            }
                        }
                    }
                    else
                    {
                        reasonForNoRefresh = "repository descriptor is null";
                    }
                }
                catch (SQLException se)
                {
                    logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_QUERYING_REPOSITORY_MESSAGE, new Object[]
                    {Utils.niceThrowableMessageWithStacktrace(se)});
                }
            }
            else
            {
                reasonForNoRefresh = "repository is null.";
            }
            
            // A reason is logged only when nothing was refreshed. SQL failures are logged above
            // and set no reason.
            if (!refreshed && !Utils.isEmpty(reasonForNoRefresh))
            {
                logger.internal("Refresh failed because " + reasonForNoRefresh);
            }
        }

        return refreshed;
    }

    /**
     * Compare two profile lists for size and content. We use the profile names in the two lists to make the comparison.
     * 
     * @param profiles1
     *            The first profile list to check.
     * @param profiles2
     *            The second profile list to check.
     * @return boolean True if the lists have the same content.
     */
    protected boolean compareProfileLists(List<String> profiles1, List<String> profiles2)
    {
        // The cached list starts empty, so the first poll refreshes the whole tree if the
        // repository has profiles and updateProfiles has not run.
        boolean same = false;

        if (profiles1.size() == profiles2.size())
        {
            same = true;

            logger.internal("Profile lists are equal in size (" + profiles1.size() + ")...");

            for (String profile : profiles2)
            {
                if (!profiles1.contains(profile))
                {
                    logger.internal("But profile lists are unequal because profile list 1 does not contain profile " + profile
                            + " from profile list 2");
                    same = false;
                    break;
                }
            }
        }

        if (same)
        {
            logger.internal("So profile lists are equal in content.");
        }

        return same;
    }

    /**
     * Return a list of profiles from the result set list.
     * 
     * @param results
     * @return
     */
    private List<String> createProfileList(List<String[]> results)
    {
        // Takes column 0 of each row, in query order. An empty result gives an empty list.
        List<String> profileList = new ArrayList<String>();

        for (String[] result : results)
        {
            profileList.add(result[0]);
        }

        return profileList;
    }

    /**
     * Update a profile.
     *  
     * @param r The repository.
     * @param profileName The profile name.
     * @param newLastModifiedTime The new last modified time.
     * @throws SQLException 
     */
    private void updateProfile(Repository r, String profileName, String newLastModifiedTime) throws SQLException
    {
        logger.internal("Refreshing profile " + profileName);

        // The date is stored only after the node refresh. If refreshProfile throws, the old date
        // stays and the next poll tries again.
        SFrame.setWaitCursorVisible(this, true);
        try
        {
            TreeStateManager.getInstance().refreshProfile(r.getRepositoryDescriptor(), profileName, false);
        }
        finally
        {
            SFrame.setWaitCursorVisible(this, false);
        }
        updateTimes(profileName, newLastModifiedTime);
    }
}
