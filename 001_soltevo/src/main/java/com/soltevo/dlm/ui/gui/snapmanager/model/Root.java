/*
 * Keeps one process-wide registry of Repository model objects, keyed by each connection's display
 * string and first filled from the credential manager's stored repositories when the class loads.
 * Static methods read, remove and reload that registry. The refresh methods pass a refresh to a
 * model node and log any RepositoryException instead of throwing it. The lookup helpers walk from
 * a repository to its hosts, then to profiles, then to backups, and return null when nothing
 * matches.
 */
package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class Root
{
    private static NALogger                  logger;
    private static Root                      instance;

    /**
     * Keys are PasswordlessConnectionInfo.toString() values, so iteration follows string order;
     * each load replaces the whole map rather than editing it.
     */
    private SortedMap<String, Repository>    repositoryMap;

    /**
     * The logger is assigned before the instance is built because the constructor runs
     * loadRepositories, which logs; reversing these two lines could make that first log call hit a
     * null logger.
     */
    static
    {
        logger = NALogger.getLogger(Root.class);
        instance = new Root();
    }

    private Root()
    {
        // Starts empty, so the first load builds a fresh Repository for every stored connection.
        repositoryMap = new TreeMap<String, Repository>();
        loadRepositories();
    }

    private void loadRepositories()
    {
        // The comparator gives plain String.compareTo order, the same order as the default
        // TreeMap.
        SortedMap<String, Repository> newRepos = new TreeMap<String, Repository>(new Comparator<String>()
        {
            public int compare(String s1, String s2)
            {
                return s1.compareTo(s2);
            }
        });
        GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();
        Set<PasswordlessConnectionInfo> repoConnections = guiCredentialManager.getRepositories();
        for (PasswordlessConnectionInfo info : repoConnections)
        {
            String displayName = info.toString();

            // A name that is already loaded reuses its existing Repository object, so a reload
            // keeps the same instances and builds only the new ones.
            if (repositoryMap != null && repositoryMap.keySet().contains(displayName))
            {
                newRepos.put(displayName, repositoryMap.get(displayName));
            }
            else
            {
                logger.internal("loading repository " + info);
                try
                {
                    Repository repo = new Repository(this, info);
                    newRepos.put(displayName, repo);
                }
                catch (Throwable th)
                {
                    // do not bomb out on load.
                    // want to be able to keep checking
                    // other repositories.
                    logger.internal("failure loading repository " + info + " " + th.getLocalizedMessage());
                }
            }
        }
        // do this - wholesale replacement to handle newly deleted repos...
        repositoryMap = newRepos;
    }

    /**
     * Builds a new list in key order on each call; changing the list leaves the map alone, but its
     * elements are the registry's own objects.
     */
    public static List<Repository> getRepositories()
    {
        Set<String> keySet = instance.repositoryMap.keySet();
        List<Repository> repositories = new ArrayList<Repository>();
        for (String key : keySet)
        {
            repositories.add(instance.repositoryMap.get(key));
        }
        return repositories;
    }

    /**
     * Closes the cached handle, drops the map entry by display name, then deletes the stored
     * credential and profile mappings; the registry is rebuilt from the credential manager on
     * reload.
     */
    public static void removeRepository(Repository repository)
    {
        ReadOnlyRepositoryCacheManager.getInstance().closeRepository(repository);
        instance.repositoryMap.remove(repository.getRepoInfo().toString());
        GUICredentialManager.getInstance().deleteRepositoryCredentialAndProfileMappings(repository.getRepoInfo());
    }

    /**
     * Returns the registered object when the display name is present; otherwise it builds a new
     * Repository that is not added to the map, so repeated calls for an unknown connection each
     * get a separate object.
     */
    public static Repository getRepository(PasswordlessConnectionInfo connectionInfo)
    {
        // need to check the local list of repositories
        // we are looking at here. IF the repository
        // is in the list, then we need to return
        // that repository object....
        String displayName = connectionInfo.toString();
        Repository repository = getRepository(displayName);
        if (repository == null)
        {
            repository = new Repository(instance, connectionInfo);
        }
        return repository;
    }

    /**
     * Same lookup as the passwordless overload, but for an unregistered connection the full
     * credential, password included, is stored before the Repository is built from the
     * passwordless form.
     */
    public static Repository getRepository(RepositoryConnectionInfo connectionInfo)
    {
        // need to check the local list of repositories
        // we are looking at here. IF the repository
        // is in the list, then we need to return
        // that repository object....
        String displayName = connectionInfo.toString();
        Repository repository = getRepository(displayName);
        // Built on every call, but used only when no registered repository matches.
        PasswordlessConnectionInfo passwordlessConnectionInfo = new RepositoryDescriptor(connectionInfo.getDbName(),
                connectionInfo.getUsername(), connectionInfo.getPassword(), connectionInfo.getHostName(),
                connectionInfo.getPort()).toPasswordlessConnectionInfo();
        if (repository == null)
        {
            GUICredentialManager.getInstance().setRepositoryCredential(connectionInfo);
            repository = new Repository(instance, passwordlessConnectionInfo);
        }
        return repository;
    }

    private static Repository getRepository(String repoName)
    {
        return instance.repositoryMap.get(repoName);
    }

    /**
     * Parses a display string of the form user@repo/host:port, using the first '@', '/' and ':';
     * for example "admin@repo1/dbhost:1521" gives user "admin", repo "repo1", host "dbhost" and
     * port 1521. A missing sign gives index -1 and the substring call throws, and a port that is
     * not numeric throws NumberFormatException.
     */
    public static PasswordlessConnectionInfo createConnectionInfo(String displayName)
    {
        int indexOfAtsum = displayName.indexOf("@");
        int indexOfSlash = displayName.indexOf("/");
        int indexOfColon = displayName.indexOf(":");

        String userName = displayName.substring(0, indexOfAtsum);
        String repoName = displayName.substring(indexOfAtsum + 1, indexOfSlash);
        String hostName = displayName.substring(indexOfSlash + 1, indexOfColon);
        String port = displayName.substring(indexOfColon + 1);

        return new PasswordlessConnectionInfo(repoName, hostName, userName, Integer.parseInt(port));
    }

    /**
     * Reads the credential manager's repository set again, keeps objects for names still listed
     * and drops names that are no longer listed.
     */
    public static void reloadRepositories()
    {
        instance.loadRepositories();
    }

    /**
     * This method and the refresh methods below each run one model refresh and log a
     * RepositoryException under the same message key, so the caller never sees that exception.
     */
    public static void refreshRepository(TreeStateManager tsm, Repository repository)
    {
        try
        {
            repository.refreshModel();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    public static void refreshHost(TreeStateManager tsm, Host host)
    {
        try
        {
            host.refreshModelWithInit();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    public static void refreshProfile(TreeStateManager tsm, Profile profile)
    {
        try
        {
            profile.refreshModelWithInit();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    public static void refreshOperations(TreeStateManager tsm, Operations operations)
    {
        try
        {
            operations.refreshModelWithInit();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    /**
     * The "ForDetails" pair uses a shallow refresh and the "Full" pair a deep one; each "WithInit"
     * variant also re-initialises the node afterwards.
     */
    public static void refreshOperationForDetails(TreeStateManager tsm, Operation operation)
    {
        try
        {
            operation.refreshModelShallow();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    public static void refreshOperationForDetailsWithInit(TreeStateManager tsm, Operation operation)
    {
        try
        {
            operation.refreshModelShallowWithInit();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    public static void refreshOperationFull(TreeStateManager tsm, Operation operation)
    {
        try
        {
            operation.refreshModelDeep();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    public static void refreshOperationFullWithInit(TreeStateManager tsm, Operation operation)
    {
        try
        {
            operation.refreshModelDeepWithInit();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    /**
     * Scheduled operations always get the deep refresh with init, which reopens a closed
     * repository handle and then calls init.
     */
    public static void refreshScheduledOperation(TreeStateManager tsm, ScheduledOperation operation)
    {
        try
        {
            operation.refreshModelDeepWithInit();
        }
        catch (RepositoryException e)
        {
            logger.error(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, e);
        }
    }

    /**
     * Returns the first host whose name matches ignoring case, or null when there are no hosts or
     * no match; an unregistered descriptor gets an unregistered Repository built for it.
     */
    public static Host getHost(RepositoryDescriptor descriptor, String hostName)
    {
        Host retVal = null;
        List<Host> hosts = getRepository(descriptor.toPasswordlessConnectionInfo()).getHosts();
        if (hosts != null)
        {
            for (Host host : hosts)
            {
                if (host.getName().equalsIgnoreCase(hostName))
                {
                    retVal = host;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Searches every host in list order and returns the first profile whose name matches ignoring
     * case, so equal names on two hosts resolve to the first host's profile.
     */
    public static Profile getProfile(PasswordlessConnectionInfo info, String profileName)
    {
        Profile retVal = null;
        List<Host> hosts = getRepository(info).getHosts();
        if (hosts != null)
        {
            for (Host host : hosts)
            {
                List<Profile> profiles = host.getProfiles();
                if (profiles != null)
                {
                    for (Profile profile : profiles)
                    {
                        if (profile.getName().equalsIgnoreCase(profileName))
                        {
                            retVal = profile;
                            return retVal;
                        }
                    }
                }

            }
        }
        return retVal;
    }

    /**
     * Matches the operation id exactly (case-sensitive) and returns null when no backup has that
     * id.
     */
    public static Backup getBackup(PasswordlessConnectionInfo connectionInfo, String profileName,
            String operationId)
    {
        Backup retVal = null;

        Profile profile = getProfile(connectionInfo, profileName);
        List<Backup> backups = profile.getBackups();

        for (Backup backup : backups)
        {
            if (backup.getId().equals(operationId))
            {
                retVal = backup;
                break;
            }
        }
        return retVal;
    }

}
