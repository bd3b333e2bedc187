package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.dlm.ui.gui.history.HistoryTreeModel;
import com.soltevo.dlm.ui.gui.repository.HistoryRepositoryNode;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.DialogCanceledException;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.monitor.MonitorTreeModel;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.repository.MonitorRepositoryNode;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.repository.ScheduleRepositoryNode;
import com.soltevo.dlm.ui.gui.schedule.ScheduleTreeModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMModel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import foxtrot.Job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Represents a repository in the GUI model together with its hosts.
 * 
 */
public class Repository implements NameComparator {
   
    private static final NALogger logger = NALogger.getLogger(Repository.class);

    private String name;
    
    private List<Host> hosts;
    
    /**
     * Maps actual host name to alias, as recorded by updateHostNameMap.
     */
    private Map<String, String> hostNameMap;
    /**
     * Maps alias back to actual host name.
     */
    private Map<String, String> reverseHostNameMap;

    /**
     * 0 means the version has not been read; hasValidVersion() tests for it.
     */
    private int version;

    /**
     * Starts true so a repository whose version was never read is treated as needing an upgrade,
     * and its hosts stay out of the trees.
     */
    private boolean needsUpgrade = true;
    /**
     * Starts true so the first getVersion() after login reads the version.
     */
    private boolean checkIfNeedsUpgrade = true;
    private boolean authenticated;
    private boolean loaded;

    // email notification properties
    private String notificationFrom;
    private String notificationHost;
    private int notificationPort;
    private String notificationUserName;
    private String notificationPassword;
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    private boolean checkAuthentication = true;
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    private boolean checkSchema = true;
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    private boolean checkDescriptor = true;
    
    private boolean validSchema;

    private PasswordlessConnectionInfo repoInfo;
    private RepositoryDescriptor descriptor;

    /**
     * Constructor
     */
    public Repository(){

        // name stays null until setName(), and toString() and compareName() read it.
        super();
        repoInfo = new PasswordlessConnectionInfo();
        
        hostNameMap = new HashMap<String, String>();
        reverseHostNameMap = new HashMap<String, String>();

    }

    /**
     * Constructor
     * @param root
     * @param connectionInfo
     */
    protected Repository(final Root root, final PasswordlessConnectionInfo connectionInfo) {

        super();
        
        logger.internal("Creating repository " + connectionInfo.toString());
        // Name and hash both start from connectionInfo.toString(); setName() later changes only
        // the name.
        this.name = connectionInfo.toString();
        this.repoInfo = connectionInfo;
        this.hostNameMap = new HashMap<String, String>();
        this.reverseHostNameMap = new HashMap<String, String>();

        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync()) {
            
            // Validate the schema of an already authenticated repository
            isValidSchema();
            
        }
        
    }
    
    /**
     * Records a host name alias. If a host with the actual host name exists,
     * it is removed and its profiles are moved to the host with the alias name.
     * 
     * @param hostName actual host name of profiles, not alias
     * @param hostNameAlias the host name to appear in the console
     */
    public void updateHostNameMap(String hostName, String hostNameAlias) {
        
        // Both maps are written together so mapHostName and mapHostNameAlias stay inverse. Giving
        // a host a new alias leaves the old alias in reverseHostNameMap.
        hostNameMap.put(hostName, hostNameAlias);
        reverseHostNameMap.put(hostNameAlias, hostName);
        
        Host aliasHost = null;        
        if (hosts == null) {
            
            hosts = new ArrayList<Host>();
            
        }
        
        for (Host host : hosts) {
            
            if (host.getName().equals(hostNameAlias)) {
                
                aliasHost = host;
                
                break;                
                
            }            
            
        }
        
        for (Host host : hosts) {
            
            if (host.getName().equals(hostName)) {
                
                // Without a host of the alias name, this host takes the alias name and keeps its
                // profiles.
                if (aliasHost == null) {
                    
                    host.setName(hostNameAlias);
                    
                    break;
                    
                }
                
                hosts.remove(host);
                
                for (Profile profile : host.getProfiles()) {
                    
                    aliasHost.addProfile(profile);                    
                    
                }                
                
                // The break after changing the list is required, because continuing the for-each over a
                // list it just modified would throw ConcurrentModificationException.
                break;
                
            }
            
        }
        
    }

    /**
     * Maps a host name to an alias host name using the host name to alias host name
     * map maintained by this repository
     * @param hostName host name to look up
     * @return the alias host name
     */
    public String mapHostName(String hostName) {

        return hostNameMap.get(hostName);

    }
    
    /**
     * Maps an alias host name to a host name using the host name to alias host name
     * map maintained by this repository
     * @param hostNameAlias alias host name to look up
     * @return the host name
     */
    public String mapHostNameAlias(String hostNameAlias) {
        
        return reverseHostNameMap.get(hostNameAlias);
        
    }
    
    /**
     * Indicates if this repository has a valid version
     * 
     * @return true, if this repository has a valid version; false otherwise
     */
    public boolean hasValidVersion() {

        // Calls getVersion(), which may look up the version; 0 means unknown.
        return getVersion() != 0;

    }

    /**
     * Gets the full name of the repository.
     * 
     * @return the full name of the repository
     */
    public String getFullName() {

        return name;

    }

    /**
     * Gets the simple name of the repository.
     * 
     * @return the simple name of the repository
     */
    public String getSimpleName() {

        return name;

    }

    /**
     * Converts the repository to a String
     * 
     * @return a String representing the repository
     */
    @Override
    public String toString() {

        return name;

    }

    /**
     * Compares two repositories names and returns an integer indicating the greater
     * name
     * 
     * @param object1 the first repository to compare
     * @param object2 the second repository to compare
     * @return <li> a negative value if object1 should sort before object2
     * @return <li> 0 if object1 has the same name as object2
     * @return <li> a positive value if object1 should sort after object2
     */
    public int compareName(Repository object1, Repository object2) {

        int diff = object1.getName().compareToIgnoreCase(object2.getName());

        if (diff != 0) {

            return diff;

        }

        // Names equal apart from case are ordered case-sensitively so the order stays total.
        // "Repo" vs "repo" gives 0 above, then 'R' (82) minus 'r' (114) = -32, so "Repo" sorts
        // first.
        return object1.getName().compareTo(object2.getName());

    }

    /**
     * Compares two objects (names of the repositories) and returns an integer
     * indicating the greater name
     * 
     * @param o1 the first object to compare
     * @param o2 the second object to compare
     * @return <li> a negative value if o1 should sort before o2
     * @return <li> 0 if o1 has the same name as o2
     * @return <li> a positive value if o1 should sort after o2
     */
    public int compare(Object o1, Object o2) {

        // Both arguments must be Repository instances; anything else throws ClassCastException.
        Repository r1 = (Repository) o1;
        Repository r2 = (Repository) o2;

        return compareName(r1, r2);

    }

    /**
     * Gets the version number of the repository.
     * 
     * @return an int representing the version number
     */
    public int getVersion() {

        // If not logged in, do nothing
        // If we know the repository version, just return it.
        // If we do not know the version, but it has been loaded before, return the value.
        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync() && isValidSchemaNoSync() && 
        		(version == 0 || checkIfNeedsUpgrade)) {

            // If we can't get a descriptor, un-log in
            RepositoryDescriptor desc = getRepositoryDescriptorNoSync();
            // Only the cached descriptor is read here, so getVersion() never starts the credential
            // flow; a null descriptor means no login is held.
            if (desc != null) {

                // The flag is cleared before the lookup, so a failed lookup is not retried until
                // setCheckIfNeedsUpgrade(true) is called again, and version keeps its last value.
                checkIfNeedsUpgrade = false;
                Integer tempVersion = null;
                try {
                    tempVersion = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryVerion(desc);
                } catch (RepositoryException e) {
                    logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_UANBLE_TO_LOAD_VERSION,
                            new Object[] {e.getLocalizedMessage()});
                }
                
                if (tempVersion != null) {
                    
                    this.version = tempVersion;
                    
                }
                
                // Compare against the repository version of the current release
                int currentVersion = SmoRepositoryVersionMapper
                    .toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION);
                // This compares whatever version is stored. After a failed first lookup, version
                // is still 0 and the repository counts as needing an upgrade, unless the current
                // release also maps to 0.
                setNeedsUpgrade(version != currentVersion);
            } else {

                // So we know next time that we're logged out
                unauthenticate();

            }

        }

        return version;

    }
    
    /**
     * 
     * Gets the stored version number of the repository without checking the
     * repository.
     * 
     * @return an int representing the version number
     */
    public int getRawVersion(){
        
    	// No lookup is made; this is 0 when the version was never read.
    	return version;
    	
    }

    protected void refreshModel() {
        
        logger.internal("Calling refreshModel for repository " + getName());
        
        // The order of these tests matters. isAuthenticated() may fetch the descriptor and read
        // the schema, and hasValidVersion() calls getVersion(), which recomputes needsUpgrade, so
        // isNeedsUpgrade() must come last to see a fresh value.
        if (isAuthenticated() && isLoaded() && hasValidVersion() && !isNeedsUpgrade()) {

            this.hosts = getHostsFromRepository(true);

        } else {
            
            logger.internal("Skipping refreshModel for repository " + getName());
            
        }
        
    }

    /**
     * Create a node which holds a list of hosts for the repository.
     * 
     * @return the node. This node is a child of RepositoryNode under the main
     *         tree root
     */
    public AbstractRepositoryNode createRepositoryNodeForMain() {

        AbstractRepositoryNode node = new RepositoryNode(this, SMModel.getInstance().getTreeModel());

        // Only cached login state is read here, but hasValidVersion() may still look up the
        // version. Without loaded hosts the node is returned empty.
        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync() && isLoaded() && hasValidVersion() && !isNeedsUpgrade() && hosts != null) {

            for (Host host : hosts) {

                    node.add(node.createHostNode(host));

            }

        }

        return node;
        
    }
    
    /**
     * Create a node which holds a list of hosts for the repository.
     * 
     * @return the node. This node is a child of RepositoryNode under the monitor
     *         tree root
     */
    public AbstractRepositoryNode createRepositoryNodeForMonitor() {

        AbstractRepositoryNode node = new MonitorRepositoryNode(this, MonitorTreeModel.getInstance().getTreeModel());

        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync() && isLoaded() && hasValidVersion() && !isNeedsUpgrade() && hosts != null) {

            for (Host host : hosts) {

                node.add(node.createHostNode(host));

            }

        }

        return node;
        
    }
    
    /**
     * Create a node which holds a list of hosts for the repository.
     * 
     * @return the node. This node is a child of RepositoryNode under the schedule
     *         tree root
     */
    public AbstractRepositoryNode createRepositoryNodeForSchedule() {

        AbstractRepositoryNode node = new ScheduleRepositoryNode(this, ScheduleTreeModel.getInstance().getTreeModel());

        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync() && isLoaded() && hasValidVersion() && !isNeedsUpgrade() && hosts != null) {

            for (Host host : hosts) {

                node.add(node.createHostNode(host));

            }

        }

        return node;
        
    }

    /**
     * Create a node which holds a list of hosts for the repository.
     * 
     * @return the node. This node is a child of the history tree root
     */
    public AbstractRepositoryNode createRepositoryNodeForHistory() {

        AbstractRepositoryNode node = new HistoryRepositoryNode(this, HistoryTreeModel.getInstance().getTreeModel());

        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync() && isLoaded() && hasValidVersion() && !isNeedsUpgrade() && hosts != null) {

            for (Host host : hosts) {

                node.add(node.createHostNode(host));

            }

        }

        return node;
        
    }

    /**
     * Gets a collection of Hosts for this repository.
     * 
     * @param setState
     *            whether to reuse and refresh hosts already known to this repository
     * @return a collection of Hosts for this repository
     */
    private List<Host> getHostsFromRepository(final boolean setState) {

        // This may start the credential flow when a check flag is set. A null descriptor ends with
        // hosts replaced by an empty list.
        RepositoryDescriptor desc = this.getRepositoryDescriptor();

        List<Host> newHosts = new ArrayList<Host>();

        if (desc != null) {

            final com.soltevo.dlm.repository.common.Repository repo = ReadOnlyRepositoryCacheManager.getInstance().openRepository(desc);

            @SuppressWarnings("unchecked")
            List<com.soltevo.dlm.repository.profile.Profile> repositoryProfiles = (List<com.soltevo.dlm.repository.profile.Profile>) SwingRunnableHandler.runJob(new Job() {

                public Object run() {

                    GUIRepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(
                            repo.getRepositoryDescriptor());

                    return manager.queryAllProfilesSorted();

                }
            });

            List<Host> tempHosts = new ArrayList<Host>();

            for (com.soltevo.dlm.repository.profile.Profile profile : repositoryProfiles) {

                String hostName = profile.lookupTargetDatabaseCredential().getHostName();
                // Aliases are applied before grouping, so profiles on an actual host and on its
                // alias end up under one Host named by the alias.
                if (hostNameMap.containsKey(hostName)) {

                    hostName = hostNameMap.get(hostName);

                }
               
                // A linear scan keeps tempHosts in first-seen order, which follows the sorted
                // profile order.
                boolean found = false;
                
                for (Host host : tempHosts) {
                    
                    if (host.getName().equals(hostName)) {
                        
                        found = true;
                        break;
                        
                    }
                    
                }
                
                if (!found) {
                    
                    tempHosts.add(new Host(hostName, this));
                    
                }

            }

            try {
                
                SwingRunnableHandler.invokeAndWait(new Runnable(){

                    public void run() {

                        // Hosts are added to newHosts inside this runnable, and the assignment
                        // below reads that list after invokeAndWait returns.
                        for (Host host : tempHosts) {

                            try {

                                // With setState, an existing Host of the same name replaces the
                                // new one so its state survives, and refreshModelWithInit()
                                // reloads it. Without setState every Host is a fresh object.
                                if(setState && hosts != null) {

                                    boolean found = false;                              

                                    // Reuse an already known host with the same name
                                    for (Host host2 : hosts) {
                                        if (host2 != null
                                                && host2.getName() != null
                                                && host != null
                                                && host2.getName().equals(host.getName())) {
                                            host = host2;
                                            host.refreshModelWithInit();
                                            found = true;
                                            break;
                                        }                             
                                    }

                                    // A new host with no profiles yet that is already
                                    // authenticated is marked loaded.
                                    if(!found && (host.getProfiles() == null
                                            || host.getProfiles().isEmpty())) {

                                        if (host.isAuthenticatedNoSync() != null && host.isAuthenticatedNoSync()) {                                
                                            host.setLoaded(true);                                
                                        }

                                    }                                    

                                }
                                
                                // Hosts whose processing throws AuthorizationException never reach
                                // this line, so they drop out of the list after the error dialog.
                                newHosts.add(host);
                                

                            } catch (AuthorizationException e) {

                                String errorMessage = Utils.niceThrowableMessage(e);

                                JFrame parentFrame = SnapManager.getCurrentApp().getParentFrame();

                                // The message is wrapped at width 60 before it goes into the
                                // dialog.
                                errorMessage = com.soltevo.dlm.ui.gui.common.Utils.wrapString(errorMessage, LAFProperties.ERROR_DIALOG_TEXT_WIDTH);

                                JOptionPane
                                        .showMessageDialog(
                                                parentFrame,
                                                errorMessage,
                                                MessageBundle
                                                        .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_LOAD_ERROR),
                                                JOptionPane.ERROR_MESSAGE);

                            }

                        }

                    }

                });

            } catch (SwingRunnableException e) {

                // On failure newHosts may hold only the hosts handled before the error, and that
                // partial list still replaces hosts.
                logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);

            }  

        } else {

            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_GETTING_REPOSITORY_DESCRIPTOR,
                    new Object[] {getShortName()});

        }

        // The previous list is always replaced, never merged, so callers holding the old list keep
        // the old hosts.
        this.hosts = newHosts;
        return this.hosts;

    }

    /**
     * Get the list of hosts
     * 
     * @return the list of hosts. This method never return null.
     */
    public List<Host> getHosts() {

        // Creates an empty list on first use so callers never get null. The same list object is
        // returned until getHostsFromRepository replaces it.
        if (this.hosts == null) {

            this.hosts = new ArrayList<Host>();

        }

        return this.hosts;

    }

    /**
     * Clear all hosts
     */
    public synchronized void clearHosts() {
      // Clears in place so anyone holding the list sees it empty.
      if (hosts != null) {
        hosts.clear();
      }
      else {
        hosts = new ArrayList<Host>();
      }
    }
    /**
     * Gets the host name of the repository server.
     * 
     * @return the server host name
     */
    public String getHost() {

        return repoInfo.getHostName();

    }

    /**
     * Gets the repository name
     * 
     * @return the repository name
     */
    public String getName() {

        return this.name;

    }

    /**
     * Sets the repository name.
     * 
     * @param name the name to set
     */
    public void setName(final String name) {

        this.name = name;

    }

    /**
     * Gets the server/repository port
     * 
     * @return the server/repository port
     */
    public Integer getPort() {

        return repoInfo.getPort();

    }

    /**
     * Gets the Oracle database SID
     * 
     * @return the Oracle database SID
     */
    public String getSid() {

        return repoInfo.getDbName();

    }

    /**
     * Gets the Oracle username
     * 
     * @return the Oracle username
     */
    public String getUserName() {

        return repoInfo.getUserName();

    }

    /**
     * Gets the repository short name
     * 
     * @return the repository short name
     */
    public String getShortName() {

        return repoInfo.toString();

    }

    /**
     * Compares two repositories to see if they are equal
     * 
     * @param repo1 the first repository to compare
     * @param repo2 the second repository to compare
     * @return <LI> true - if repositories are equal </LI>
     * @return <LI> false - if repositories are not equal </LI>
     * @throws ValidationException
     */
    public static boolean areRepositoriesEqual(final Repository repo1, final Repository repo2)
            throws ValidationException {

        return areRepositoriesEqual(repo1.getRepoInfo(), repo2.getRepoInfo());

    }

    /**
     * Compares two repositories to see if they are equal
     * 
     * @param userNameRepo1 the username of the first repository to compare
     * @param hostNameRepo1 the hostname of the first repository to compare
     * @param dbNameRepo1 the dbname of the first repository to compare
     * @param portNumberRepo1 the port number of the first repository to
     *            compare
     * @param userNameRepo2 the username of the second repository to compare
     * @param hostNameRepo2 the hostname of the second repository to compare
     * @param dbNameRepo2 the dbname of the second repository to compare
     * @param portNumberRepo2 the port number of the second repository to
     *            compare
     * @return <li>true - if repositories are equal</li>
     * @return <li>false - if repositories are not equal</li>
     * @throws ValidationException
     */
    public static boolean areRepositoriesEqual(final String userNameRepo1,
                                               final String hostNameRepo1,
                                               final String dbNameRepo1,
                                               final Integer portNumberRepo1,
                                               final String userNameRepo2,
                                               final String hostNameRepo2,
                                               final String dbNameRepo2,
                                               final Integer portNumberRepo2) throws ValidationException {

        return areRepositoriesEqual(new PasswordlessConnectionInfo(dbNameRepo1, hostNameRepo1, userNameRepo1,
                portNumberRepo1), new PasswordlessConnectionInfo(dbNameRepo2, hostNameRepo2, userNameRepo2,
                portNumberRepo2));

    }

    /**
     * Compares two repositories to see if they are equal
     * 
     * @param connectionInfo1
     *            the first repository to compare
     * @param connectionInfo2
     *            the second repository to compare
     * @return <li>true - if repositories are equal</li>
     * @return <li>false - if repositories are not equal</li>
     * @throws ValidationException
     */
    private static boolean areRepositoriesEqual(final PasswordlessConnectionInfo connectionInfo1,
                                               final PasswordlessConnectionInfo connectionInfo2)
            throws ValidationException {

        // Database and user names match regardless of case and hosts go through hostEquals, while
        // ports must be equal Integers. ORCL/scott on port 1521 equals orcl/SCOTT on 1521, but not
        // on 1522.
        return connectionInfo1.getDbName().equalsIgnoreCase(connectionInfo2.getDbName())
                && com.soltevo.common.util.Utils.hostEquals(connectionInfo1.getHostName(), connectionInfo2.getHostName())
                && connectionInfo1.getPort().equals(connectionInfo2.getPort())
                && connectionInfo1.getUserName().equalsIgnoreCase(connectionInfo2.getUserName());

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {

        boolean retVal = false;

        if (obj != null && (obj instanceof Repository)) {

            try {

                // Equality comes from the connection fields, so two Repository objects with
                // different display names can still be equal.
                retVal = Repository.areRepositoriesEqual(this, (Repository) obj);

            } catch (ValidationException e) {

                // A validation failure means the repositories are not equal
                retVal = false;

            }

        }

        return retVal;

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {

        // The hash comes from repoInfo's port, not name, so setName() does not change it. Names and
        // hosts are left out, since equals matches them ignoring case or through hostEquals.
        return java.util.Objects.hashCode(repoInfo.getPort());

    }

    /**
     * Indicates if this repository needs to be upgraded
     * 
     * @return true, if this repository needs an upgrade; false otherwise
     */
    public boolean isNeedsUpgrade() {

        return needsUpgrade;

    }

    /**
     * Sets the flag that marks this repository as needing an upgrade or not
     * 
     * @param needsUpgrade
     *            - <code>true</code> if the repository needs an upgrade,
     *            otherwise <code>false</code>
     */
    private void setNeedsUpgrade(boolean needsUpgrade) {

        this.needsUpgrade = needsUpgrade;

    }

    /**
     * Sets the flag that marks whether the next call to
     * <code>getVersion()</code> reloads the version and checks to see if the
     * repository needs an upgrade or not
     * 
     * @param checkIfNeedsUpgrade
     *            - <code>true</code> if the next call to
     *            <code>getVersion()</code> checks to see if the repository
     *            needs an upgrade or not, otherwise <code>false</code>
     */
    public void setCheckIfNeedsUpgrade(boolean checkIfNeedsUpgrade) {

        this.checkIfNeedsUpgrade = checkIfNeedsUpgrade;

    }

    /**
     * Indicates if the next call to <code>getVersion()</code> checks to see if
     * the repository needs an upgrade or not
     * 
     * @return <code>true</code> if the next call to <code>getVersion()</code>
     *         checks to see if the repository needs an upgrade or not,
     *         otherwise <code>false</code>
     */
    public boolean isCheckIfNeedsUpgrade() {

        return checkIfNeedsUpgrade;

    }

    /**
     * Logs out from this repository
     */
    public synchronized void unauthenticate(){

        // Clearing descriptor makes the NoSync getters report no login. The check flags are not
        // reset here, so the next getRepositoryDescriptor() fetches again only if one of them is
        // already set; version and needsUpgrade keep their values.
        authenticated = false;
        loaded = false;
        descriptor = null;

        if (this.hosts != null) {
            for (Host host : hosts) {

                // Each host is logged out too. With no hosts yet an empty list is created, so
                // later loops need no null check.
                host.unauthenticate();

            }

        } else {
            
            hosts = new ArrayList<Host>();
            
        }

    }
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public void setCheckAuthentication(boolean checkAuthentication) {
        
      this.checkAuthentication = checkAuthentication;
      
      // Asking for an authentication check also forces the descriptor to be fetched again; turning
      // the check off leaves checkDescriptor as it was.
      if (this.checkAuthentication) {
          
        checkDescriptor = true;
        
      }
      
    }
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public void setCheckSchema(boolean checkSchema) {
      
      this.checkSchema = checkSchema;      
      
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public void setCheckDescriptor(boolean checkDescriptor) {
      
        this.checkDescriptor = checkDescriptor;      
      
    }
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public synchronized boolean isAuthenticated() {
      
        // This is a one-shot check. The flag is cleared, so later calls return the cached result
        // until setCheckAuthentication(true).
        if (checkAuthentication) {
            
            RepositoryDescriptor desc = getRepositoryDescriptor();    
            checkAuthentication = false;
            boolean wasAuthenticated = authenticated;
            authenticated = desc != null;
            
            if (authenticated) {
                
                // The schema is read here directly, so checkSchema is cleared to stop
                // isValidSchema() from reading it again.
                checkSchema = false;
                
                RawRepository rawRepository = new RawRepository(desc);
                validSchema = rawRepository.loadExistingRepositoryVersion() != null;
                // getVersion() reads authenticated and validSchema, so it must run after both are
                // set above.
                getVersion();
                
            } else if (wasAuthenticated) {

                // Only a change from logged in to logged out notifies the tree; a repository that
                // was never logged in is left alone.
                TreeStateManager.getInstance().unauthenticateRepository(this, true);

            }
            
        }
        
        return authenticated;

    }
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public Boolean isAuthenticatedNoSync() {
        
        return authenticated;

    }
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public synchronized boolean isValidSchema() {
        
        // When not authenticated, the last cached result is returned without a check.
        if (authenticated) {
            
            if (checkSchema) {
                
                RepositoryDescriptor desc = getRepositoryDescriptor();
                
                if (desc != null) {
                    
                    // Cleared only after a descriptor is obtained, so a failed fetch leaves the
                    // check pending for the next call.
                    checkSchema = false;
                
                    RawRepository rawRepository = new RawRepository(desc);
                    validSchema = rawRepository.loadExistingRepositoryVersion() != null;
                    
                } 
                
            }
            
        }

        return validSchema;

    }
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public synchronized boolean isValidSchemaNoSync() {
        
        return validSchema;

    }

    public PasswordlessConnectionInfo getRepoInfo() {
        
        return repoInfo;

    }
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public synchronized RepositoryDescriptor getRepositoryDescriptor() {

        // Either flag forces a fetch. checkAuthentication is cleared first so it does not cause
        // another fetch on the next call.
        if (checkAuthentication || checkDescriptor) {
            
            checkAuthentication = false;
            GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();
            
            try {
                
                descriptor = guiCredentialManager.getRepositoryDescriptor(this);
                
            } catch (DialogCanceledException e) {
                
                // Cancelling the dialog stops further fetches until checkDescriptor or
                // checkAuthentication is set again; descriptor keeps its previous value.
                checkDescriptor = false;

            } catch (AuthorizationException e) {
               
                // Authorization and repository errors leave checkDescriptor set, so the next call
                // tries again, and descriptor keeps its previous value.
                logger.warn(GuiMsgKey.UI_GUI_AUTH_FAILED_LOG, new Object[] { com.soltevo.common.util.Utils
                        .prettyString(guiCredentialManager.convertToGUIAuthorizationException(e, getUserName(),
                                guiCredentialManager.getUserCredentials().getClientUserName(),
                                getShortName())) });

            } catch (RepositoryException e) {
                
                logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_AUTHORIZATION_ERROR, new Object[] { getName(), e });

            }

        }

        return descriptor;

    }
    
    public RepositoryDescriptor getRepositoryDescriptorNoSync() {

        return descriptor;

    }
    
    public RepositoryDescriptor getRepositoryDescriptorWithAuthentication() {
        
        // Goes straight to the credential manager, ignoring the check flags and without storing
        // the result in descriptor.
        return GUICredentialManager.getInstance().getRepositoryDescriptor(this);
        
    }

    public boolean isLoaded() {
        
        return loaded;
        
    }

    public void setLoaded(boolean loaded) {

        this.loaded = loaded;
        
    }
    
    @Deprecated
    public void setUserName(String username) {

        repoInfo.setUserName(username);

    }
    
    @Deprecated
    public void setHost(String host) {

        repoInfo.setHostName(host);

    }
    
    @Deprecated
    public void setPort(String port) {

        // A non-numeric port throws NumberFormatException.
        repoInfo.setPort(new Integer(port));

    }
    
    @Deprecated
    public void setSid(String sid) {

        repoInfo.setDbName(sid);

    }
    
    /**
     * @param notificationFrom the notification sender to set
     */
    public void setNotificationFrom(String notificationFrom) {
    
        this.notificationFrom = notificationFrom;
        
    }

    /**
     * @return the notification sender
     */
    
    public String getNotificationFrom() {
        
        return notificationFrom;
        
    }

    /**
     * @param notificationPort the notification port to set
     */
    
    public void setNotificationPort(int notificationPort) {
    
        this.notificationPort = notificationPort;
        
    }

    /**
     * @return the notification port
     */
    
    public int getNotificationPort() {
    
        return notificationPort;
        
    }

    /**
     * @param notificationUserName the notification user name to set
     */
    
    public void setNotificationUserName(String notificationUserName) {
    
        this.notificationUserName = notificationUserName;
        
    }

    /**
     * @return the notification user name
     */
    
    public String getNotificationUserName() {
        
        return notificationUserName;
        
    }

    /**
     * @param notificationHost the notification host to set
     */
    
    public void setNotificationHost(String notificationHost) {
        
        this.notificationHost = notificationHost;
        
    }

    /**
     * @return the notification host
     */
    
    public String getNotificationHost() {
        
        return notificationHost;
        
    }

    /**
     * @param notificationPassword the notification password to set
     */
    
    public void setNotificationPassword(String notificationPassword) {
        
        this.notificationPassword = notificationPassword;
        
    }

    /**
     * @return the notification password
     */
    
    public String getNotificationPassword() {
        
        return notificationPassword;
        
    }
    
}
