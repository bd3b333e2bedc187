/*
 * Models one host in the GUI tree and groups the profiles whose target database runs on it. The
 * constructor resolves the name through DNS. Authentication is asked once through the credential
 * manager and cached in a three-state Boolean. The profile list is filled only by setLoaded(true)
 * or by refreshModelWithInit on a loaded host. getProfilesFromRepository reads all profiles off
 * the event thread and keeps those aimed at this host, then on the Swing thread reuses existing
 * Profile models by name and builds new ones. The createHostNodeFor methods turn the cached
 * profiles into nodes for four trees, adding children only for an authenticated, loaded host.
 */
package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.dlm.ui.gui.history.HistoryTreeModel;
import com.soltevo.dlm.ui.gui.host.HistoryHostNode;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.host.HostNode;
import com.soltevo.dlm.ui.gui.host.MonitorHostNode;
import com.soltevo.dlm.ui.gui.host.ScheduleHostNode;
import com.soltevo.dlm.ui.gui.monitor.MonitorTreeModel;
import com.soltevo.dlm.ui.gui.schedule.ScheduleTreeModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMModel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import foxtrot.Job;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netapp.sumo.toolkit.common.NameComparator;

public class Host implements NameComparator, Serializable {

    private static final NALogger logger = NALogger.getLogger(Host.class);

    private String name;
    /**
     * Stays null when the DNS lookup in the constructor fails.
     */
    private InetAddress ipAddress;
    private String fullyQualifiedName;
    private Repository repository;

    /**
     * Three-state cache of the credential check: null means not asked yet or reset, so the next
     * isAuthenticated call asks again; true or false is the last answer.
     */
    private Boolean authenticated;
    private Object authenticationLock = new Object();
    /**
     * Set only through setLoaded, and only while the static load switch is on; cleared by
     * unauthenticate.
     */
    private boolean loaded;

    /**
     * Null from construction until the first load or init; each repository read then replaces it
     * as a whole list.
     */
    private List<Profile> profiles;
    /**
     * Held by unauthenticate while it walks the profiles.
     */
    private Object profilesLock = new Object();

    /**
     * Static switch shared by every Host: while it is false, setLoaded does nothing, so no host
     * becomes loaded or reads its profiles.
     */
    private static boolean load = true;

    /**
     * Resolves the name at construction, so the caller waits on the DNS lookup; on failure
     * ipAddress stays null and the canonical name is "N/A".
     */
    public Host(String name, Repository repository) {
        this.name = name;
        try {
            this.ipAddress = InetAddress.getByName(name);
            this.fullyQualifiedName = ipAddress.getCanonicalHostName();
        } catch (UnknownHostException e) {
            this.fullyQualifiedName = "N/A";
        }
        this.repository = repository;
    }

    /**
     * Only logs; the actual reload happens in init.
     */
    private void refreshModel() {
        logger.internal("Calling refreshModel for host " + getName());
    }

    /**
     * Reloads profiles only for a host already marked loaded; an unloaded host keeps its current
     * list untouched.
     */
    protected void refreshModelWithInit() {
        if (loaded) {
            logger.internal("Calling refreshModel for host " + getName());
            refreshModel();
            init();
        } else {
            logger.internal("Skipping refreshModel for host " + getName() + " as it is not loaded");
        }
    }

    /**
     * Reads profiles from the repository only when the cached answer is already true and the host
     * is loaded, using the NoSync getter so no credential prompt starts here; otherwise the list
     * becomes empty.
     */
    private void init() {
        name = getName();
        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync() == true && isLoaded() == true) {
            profiles = getProfilesFromRepository();
        } else {
            profiles = new ArrayList<Profile>();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Orders any two NameComparator objects by name, case-sensitive; another type throws
     * ClassCastException, and a null argument or null name throws NullPointerException.
     */
    public int compare(Object o1, Object o2) {
        NameComparator nc1 = (NameComparator) o1;
        NameComparator nc2 = (NameComparator) o2;
        return nc1.getName().compareTo(nc2.getName());
    }


    /**
     * Forgets the credential answer and the loaded flag, then tells each cached profile to drop
     * its own state; the list itself is kept, so a later load can reuse these models by name.
     */
    public void unauthenticate() {
        authenticated = null;
        loaded = false;
        synchronized (profilesLock) {
            if (!Utils.isEmpty(profiles)) {
                for (Profile profile : profiles) {
                    profile.unauthenticate();
                }
            }
        }
    }

    /**
     * Unlike unauthenticate, clears only the cached answer; loaded and profiles stay, and the next
     * isAuthenticated call asks the credential manager again.
     */
    public void triggerReauthentication() {
        authenticated = null;
    }

    /**
     * Asks the credential manager once and caches the result. The field is set to false before the
     * call, so while the check runs, isAuthenticatedNoSync and the node builders treat the host as
     * not authenticated; the lock serializes only the credential call.
     */
    public boolean isAuthenticated() {
        if (authenticated == null) {
            authenticated = false;
            synchronized (authenticationLock) {
                authenticated = GUICredentialManager.getInstance().authenticateUserForHost(getName());
            }
        }
        return authenticated;
    }

    /**
     * Returns the cached answer without starting a check; null means no answer is cached.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS")
    public Boolean isAuthenticatedNoSync() {
        return authenticated;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing at all while the static load switch is false. Setting true also reloads the
     * profile list, because getProfilesFromRepository stores its result in profiles; setting false
     * only clears the flag.
     */
    public void setLoaded(boolean loaded) {
        if (Host.load) {
            this.loaded = loaded;
            // Once it's loaded, load the profiles
            if (this.loaded) {
                getProfilesFromRepository();
            }
        }
    }

    /**
     * profiles must already be non-null, that is, a load or init must have run.
     */
    public void addProfile(Profile profile) {
        profiles.add(profile);
    }

    /**
     * Builds the profile models for this host, stores them in profiles and returns that same list;
     * with no repository descriptor, the error is logged and the list ends up empty.
     */
    private List<Profile> getProfilesFromRepository() {
        RepositoryDescriptor desc = repository.getRepositoryDescriptor();
        final List<Profile> newProfiles = new ArrayList<Profile>();
        if (desc != null) {
            final com.soltevo.dlm.repository.common.Repository repo = ReadOnlyRepositoryCacheManager.getInstance().
                    openRepository(desc);
            // The sorted query for all profiles runs as a foxtrot Job through
            // SwingRunnableHandler.runJob, against the repository opened through the read-only
            // cache.
            final List<com.soltevo.dlm.repository.profile.Profile> repositoryProfiles =
                    (List<com.soltevo.dlm.repository.profile.Profile>) SwingRunnableHandler
                            .runJob(new Job() {
                                @Override
                                public Object run() {
                                    GUIRepositoryManager manager = ReadOnlyRepositoryCacheManager
                                            .getInstance().getRepositoryManager(repo.getRepositoryDescriptor());
                                    return manager.queryAllProfilesSorted();
                                }
                            });

            // only get the profiles on this host
            for (int i = repositoryProfiles.size() - 1; i >= 0; i--) {
                // Walks from the end so each removal shifts only entries already checked.
                com.soltevo.dlm.repository.profile.Profile profile =
                        repositoryProfiles.get(i);
                // A profile is kept when its target host, mapped through the repository alias when
                // one exists (null alias means none), equals this host's name. Example: on host
                // "hostY", a profile targeting "hostX" with no alias compares "hostX" to "hostY"
                // and is removed.
                String hostName = profile.lookupTargetDatabaseCredential().getHostName();
                String hostNameAlias = repository.mapHostName(hostName);
                String hostNameToUse = hostNameAlias;
                if (hostNameToUse == null) {
                    hostNameToUse = hostName;
                }
                if (!name.equals(hostNameToUse)) {
                    repositoryProfiles.remove(profile);
                }
            }

            try {
                // Matching and tree updates run on the Swing thread; invokeAndWait holds this
                // method until that work returns, before newProfiles is stored.
                SwingRunnableHandler.invokeAndWait(new Runnable() {
                    public void run() {
                        GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();
                        for (com.soltevo.dlm.repository.profile.Profile profile : repositoryProfiles) {
                            Profile guiProfile = null;
                            try {
                                // With a previous list, a model with the same name
                                // (case-sensitive) is reused and refreshed, so existing tree
                                // entries keep their objects.
                                if (profiles != null) {
                                    boolean found = false;
                                    for (Profile profile2 : profiles) {
                                        if (profile2.getName().equals(profile.getName())) {
                                            guiProfile = profile2;
                                            guiProfile.refreshModelWithInit();
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        guiProfile = new Profile(profile, repo);

                                        // An authenticated new profile without backups is
                                        // marked loaded and its children are refreshed
                                        // in the system tree
                                        if ((guiProfile.getBackups() == null || guiProfile.getBackups().isEmpty())
                                                && guiProfile.isAuthenticated()) {
                                            guiProfile.setLoaded(true);
                                            TreeStateManager.getInstance().
                                                    refreshProfile(guiProfile);
                                        }
                                    }
                                }
                                // Reached only on a first load, when profiles is null; with a
                                // previous list, the branch above always sets guiProfile.
                                if (guiProfile == null) {
                                    guiProfile = new Profile(profile, repo);
                                }
                                // Each kept profile is registered with the credential manager
                                // under this repository's info before it is collected.
                                guiCredentialManager.setProfileMapping(repository.getRepoInfo(),
                                        guiProfile.getName());
                                newProfiles.add(guiProfile);
                            } catch (AuthorizationException e) {
                                // A profile whose model throws AuthorizationException is left out
                                // of newProfiles and reported in a modal error dialog, and the
                                // loop moves on to the next profile.
                                String suggestion = MessageBundle.localizeMessage(
                                        GuiMsgKey.UI_GUI_ERROR_MESSAGE_AUTH_PROFILE_NAME_CLASH_SUGGESTION,
                                        new Object[]{guiProfile.getName(), Host.this.getName()});
                                String errorMessage = Utils.niceThrowableMessage(e);
                                JFrame parentFrame = SnapManager.getCurrentApp().getParentFrame();
                                // When the error text contains this code, the dialog also carries
                                // the localized name-clash suggestion built above.
                                if (errorMessage.indexOf("20009") > -1) {
                                    String message = com.soltevo.dlm.ui.gui.common.Utils.wrapString(
                                            errorMessage + "\n\n" + suggestion, LAFProperties.ERROR_DIALOG_TEXT_WIDTH);
                                    JOptionPane.showMessageDialog(parentFrame,
                                            message,
                                            MessageBundle.localizeMessage(
                                                    GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_LOAD_ERROR),
                                            JOptionPane.ERROR_MESSAGE);
                                } else {
                                    String message = com.soltevo.dlm.ui.gui.common.Utils.wrapString(errorMessage, LAFProperties.ERROR_DIALOG_TEXT_WIDTH);
                                    JOptionPane.showMessageDialog(parentFrame,
                                            message,
                                            MessageBundle.localizeMessage(
                                                    GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_LOAD_ERROR),
                                            JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        }
                    }
                });
            } catch (SwingRunnableException e) {
                // A failure of the Swing-thread work is only logged; the method still stores
                // newProfiles below.
                logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
            }
        } else {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_GETTING_REPOSITORY_DESCRIPTOR,
                    new Object[]{repository.getShortName()});
        }
        // Replaces the list on every path, so models not matched this time drop out of profiles.
        profiles = newProfiles;
        return newProfiles;
    }

    /**
     * Profile children are added only when the cached answer is true and the host is loaded; the
     * NoSync getter means building a tree never starts a credential check.
     */
    public AbstractHostNode createHostNodeForMain() {
        AbstractHostNode node = new HostNode(this, SMModel.getInstance().getTreeModel());
        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync() == true && isLoaded() == true) {
            if (profiles != null) {
                for (Profile profile : profiles) {
                    node.add(profile.createProfileNodeForMain());
                }
            }
        }
        return node;
    }

    /**
     * Same gate as the main tree, with monitor profile nodes as children.
     */
    public AbstractHostNode createHostNodeForMonitor() {
        AbstractHostNode node = new MonitorHostNode(this, MonitorTreeModel.getInstance().getTreeModel());
        if (isAuthenticatedNoSync() != null && isAuthenticatedNoSync() == true && isLoaded() == true) {
            if (profiles != null) {
                for (Profile profile : profiles) {
                    node.add(profile.createProfileNodeForMonitor());
                }
            }
        }
        return node;
    }

    /**
     * Same gate as the main tree, with schedule profile nodes as children.
     */
    public AbstractHostNode createHostNodeForSchedule() {
        AbstractHostNode node = new ScheduleHostNode(this, ScheduleTreeModel.getInstance().getTreeModel());
        if (isAuthenticatedNoSync() != null &&
                isAuthenticatedNoSync() == true && isLoaded() == true) {
            if (profiles != null) {
                for (Profile profile : profiles) {
                    node.add(profile.createProfileNodeForSchedule());
                }
            }
        }
        return node;
    }

    /**
     * Same gate as the main tree, with history profile nodes as children.
     */
    public AbstractHostNode createHostNodeForHistory() {
        AbstractHostNode node = new HistoryHostNode(this, HistoryTreeModel.getInstance().getTreeModel());
        if (isAuthenticatedNoSync() != null &&
                isAuthenticatedNoSync() == true && isLoaded() == true) {
            if (profiles != null) {
                for (Profile profile : profiles) {
                    node.add(profile.createProfileNodeForHistory());
                }
            }
        }
        return node;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public Repository getRepository() {
        return repository;
    }

    public InetAddress getIpAddress() {
        return ipAddress;
    }

    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    public static boolean isLoad() {
        return Host.load;
    }

    /**
     * Affects every Host instance through setLoaded.
     */
    public static void setLoad(boolean load) {
        Host.load = load;
    }
}
