/*
 * Implements the host actions of the tree menus: properties, refresh, add profile, open, change
 * user, open profiles, close and dump. Most actions first run a RetrieveObjectsRunnable for the
 * current selection, usually through SwingRunnableHandler.invokeAndWait. That turns the selected
 * nodes into CBPRHierarchy entries, and the action then works on their Host and Repository. Each
 * isEnabled checks the shape of the selection and the loaded or authenticated state of the hosts
 * or profiles. The execute paths log a SwingRunnableException and do not rethrow it. A shared
 * static flag stops refreshes from overlapping, and OpenHostOp switches Profile loading off and
 * back on around its execution.
 */
package com.soltevo.dlm.ui.gui.host;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.DialogCanceledException;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.wizards.common.WizardDialog;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpSettings;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

public class HostOperations {

    private static final NALogger logger = NALogger.getLogger(HostOperations.class);

    // private constructor prevents instantiation
    private HostOperations() {
    }

    /**
     * Enabled only when exactly one host node is selected; it shows that host's properties dialog.
     */
    public static class HostPropertiesOp extends BaseHostOperation {
        public HostPropertiesOp(STreeComponent stree) {
            super(stree);
        }

        @Override
        protected void doExecute() {
            hostProperty(this);
        }

        @Override
        public boolean isEnabled() {
            return isSingleSelectionHostNode();
        }
    }

    /**
     * The selection is resolved on the Swing handler, and a HostProperties dialog then opens for
     * the first entry's host with no parent frame. The code relies on at least one entry, which
     * the single-selection check in isEnabled is there to provide.
     */
    public static void hostProperty(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            HostProperties properties = new HostProperties(runnable.getBprs().get(0).getHost(), null);
            properties.display();

        } catch (SwingRunnableException e) {
            // A failed retrieval is logged and no dialog is shown.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,e);
        }
    }

    /**
     * Enabled when every selected node is a host node, so several hosts can be refreshed in one
     * call.
     */
    public static class RefreshOp extends BaseHostOperation {
        public RefreshOp (STreeComponent stree) {
          super(stree);
        }

        /**
         * Calls doExecute directly instead of delegating to the superclass execute.
         */
        public void execute() {
          doExecute();
        }

        public void doExecute() {
          refreshHost(this);
        }

        public boolean isEnabled() {
          return isHomogenousSelectionHostNode();
        }
      }

    /**
     * Only one refresh runs at a time. compareAndSet flips the shared flag from false to true, and
     * a second call that finds it already true returns at once, without waiting and without
     * queuing a refresh.
     */
    public static void refreshHost(SumoTreeOperation operation) {
        if (refreshing.compareAndSet(false, true)) {
            try
            {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
                SwingRunnableHandler.invokeAndWait(runnable);
                List<CBPRHierarchy> bprs = runnable.getBprs();
                for (CBPRHierarchy bpr : bprs) {
                    Host host = bpr.getHost();
                    // Only loaded hosts are refreshed. With two selected hosts where only one is
                    // loaded, just that one is passed to TreeStateManager.
                    if (host.isLoaded()) {
                        TreeStateManager.getInstance().refreshHost(host);
                    }
                }
            } catch (SwingRunnableException e) {
                logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE,e);
            } finally {
                // The flag is cleared in finally, so a failed retrieval does not block every later
                // refresh.
                refreshing.set(false);
            }
        }
    }

    /**
     * Enabled only for a single selected host that currently reports itself authenticated.
     */
    public static class AddProfileOp extends BaseHostOperation {
        public AddProfileOp(STreeComponent stree) {
            super(stree);
        }

        @Override
        protected void doExecute() {
            addProfile(this);
        }

        @Override
        public boolean isEnabled() {
            boolean retVal = false;
            // user clicked on a host
            if (isSingleSelectionHostNode()) {
                // is the host loaded?
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                // Runs the retrieval directly on the calling thread rather than through
                // invokeAndWait as the execute path does.
                runnable.run();
                List<CBPRHierarchy> cbprs = runnable.getBprs();
                if (!cbprs.isEmpty()) {
                    // should only be one
                    Host host = cbprs.get(0).getHost();
                    // isAuthenticatedNoSync returns a Boolean that may be null. The null check
                    // comes first so that null counts as false instead of failing on unboxing.
                    retVal = host.isAuthenticatedNoSync() != null && host.isAuthenticatedNoSync();
                }
            }
            return retVal;
        }
    }

    /**
     * Opens a ProfileWizard for the repository of the first selected entry, with the host name
     * pre-filled. An empty selection opens nothing.
     */
    public static void addProfile(SumoTreeOperation operation) {
        try
        {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            final List<CBPRHierarchy> cbprs = runnable.getBprs();
            if (!cbprs.isEmpty()) {
                final Repository repository = cbprs.get(0).getRepository();
                // The anonymous subclass overrides refresh, which uses the host name and profile
                // name from the wizard's settings to update the tree.
                final ProfileWizard w = new ProfileWizard(null,true,repository) {
                    protected void refresh() {
                        final ProfileSettings s = getSettings();
                        final String hostName = s.getDbHost();
                        final String profileName = s.getProfileName();
                        try {
                            SwingRunnableHandler.invokeAndWait(new Runnable() {
                                public void run() {
                                    // The repository descriptor serves two lookups: the host is
                                    // found by descriptor and name, and the profile by connection
                                    // info and name.
                                    RepositoryDescriptor repositoryDescriptor = repository.getRepositoryDescriptorNoSync();
                                    PasswordlessConnectionInfo pci = repositoryDescriptor.toPasswordlessConnectionInfo();
                                    Host host = Root.getHost(repositoryDescriptor,hostName);
                                    // don't prompt for passwords
                                    GUICredentialManager.getInstance().setPromptHost(false);
                                    // A host or profile is marked loaded only when it already
                                    // exists and is authenticated. The repository subtree is then
                                    // refreshed so the new profile appears.
                                    if (host != null && host.isAuthenticated()) {
                                        host.setLoaded(true);
                                    }
                                    Profile p = Root.getProfile(pci,profileName);
                                    if (p != null && p.isAuthenticated()) {
                                        p.setLoaded(true);
                                    }
                                    TreeStateManager.getInstance().refreshRepository(repository);
                                    GUICredentialManager.getInstance().setPromptHost(true);
                                }
                            });
                        } catch (SwingRunnableException e) {
                            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,e);
                        }
                   }
            };
            // The same first entry supplies the host whose name is pre-filled; the wizard blocks
            // while visible because it is built modal.
            Host host = cbprs.get(0).getHost();
            final ProfileSettings s = w.getSettings(); 
            s.setDbHost(host.getName());
            w.setVisible(true);
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE,e);
        }

    }

    /**
     * Opening a host happens in the superclass execute, so doExecute is left empty.
     */
    public static class OpenHostOp extends BaseHostOperation {
        public OpenHostOp(STreeComponent stree) {
            super(stree);
        }

        @Override
        public void execute() {
            try {
                // Profile loading is off for the whole execute and is restored in finally, so an
                // exception cannot leave it switched off.
                Profile.setLoad(false);
                super.execute();
            } finally {
                Profile.setLoad(true);
            }
        }

        @Override
        protected void doExecute() {
            // no op
        }

        @Override
        public boolean isEnabled() {
            // Returns true if any selected host is not yet loaded. For example, with one loaded
            // and one unloaded host the result is true, and the loop does not stop early.
            boolean retVal = false;
            if (isHomogenousSelectionHostNode())
            {
                // check to see if the host is already opened
                try {
                    RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                    SwingRunnableHandler.invokeAndWait(runnable);
                    for (CBPRHierarchy cbpr : runnable.getBprs())
                    {
                        Host host = cbpr.getHost();
                        if (!host.isLoaded()) {
                            retVal = true;
                        }
                    }
                } catch (SwingRunnableException e) {
                    logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE,e);
                }
            }
            return retVal;
        }
    }

    /**
     * Lets the user re-enter credentials for a single authenticated host.
     */
    public static class ChangeUserOp extends BaseHostOperation {
        public ChangeUserOp (STreeComponent stree) {
          super(stree);
        }

        @Override
        protected void doExecute() {
          try {
            final RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> cbprs = runnable.getBprs();
            if (!cbprs.isEmpty()) {
                Host host = cbprs.get(0).getHost();
                try {
                    // The host's IP address, not its name, identifies the host to the credential
                    // manager.
                    GUICredentialManager.getInstance().changeAuthenticationForHost(host.getIpAddress(), "");
                }catch (DialogCanceledException e) {
                    // user canceled dialog
                } catch (SmoException e) {
                    // Walks the cause chain to its last element, so a cancel wrapped inside an
                    // SmoException is ignored just like a direct cancel. Any other error shows a
                    // popup and then calls doExecute again, which re-resolves the selection and
                    // reopens the dialog. This repeats until the change succeeds or the user
                    // cancels.
                    Throwable rootCause = e;
                    while (rootCause.getCause() != null) {
                        rootCause = rootCause.getCause(); 
                    }
                    
                    // is this not caused by a cancel?
                    if (!(rootCause instanceof DialogCanceledException)) {
                        // ok let's pop an error dialog 
                        com.soltevo.dlm.ui.gui.common.Utils.popupErrorMessage("Error",
                                Utils.niceThrowableMessage(e));
                        // and redo the dialog rooted above
                        doExecute();
                    }
                }
            }
          } catch (SwingRunnableException e )
          {
              // A failed retrieval is logged and no credential dialog is shown.
              logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE,e);
          }
        }

        @Override
        public boolean isEnabled() {
            boolean retVal = false;
            // user clicked on a host
            if (isSingleSelectionHostNode()) {
                // is the host loaded?
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                // As in AddProfileOp, the retrieval runs on the calling thread without
                // invokeAndWait.
                runnable.run();
                List<CBPRHierarchy> cbprs = runnable.getBprs();
                if (!cbprs.isEmpty()) {
                    // should only be one
                    Host host = cbprs.get(0).getHost();
                    // A null authentication state counts as not authenticated.
                    retVal = host.isAuthenticatedNoSync() != null && host.isAuthenticatedNoSync();
                }
            }
            return retVal;
        }
      }

    /**
     * Loads every profile of the selected hosts that can be authenticated without prompting.
     */
    public static class OpenProfilesOp extends BaseHostOperation {
        public OpenProfilesOp(STreeComponent stree) {
            super(stree);
        }

        @Override
        protected void doExecute() {
            // open all profiles under the host
            try {
                // When the preference is on, a confirmation dialog appears first, and any result
                // other than 0 ends the operation with nothing loaded. If the checkbox is ticked,
                // the preference is stored as false, so later calls skip the dialog.
                if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
                    UserPreferencesConfigManager.ConfigEnum.OPEN_PROFILES_MESSAGE)) {
                    String title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_OPEN_PROFILES_TITLE);
                    String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_OPEN_PROFILES_MESSAGE);
                    String checkbox = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CHECKBOX_DO_NOT_SHOW_IN_FUTURE);
                    WizardDialog dialog =  WizardDialog.showDialog(SnapManager.getCurrentApp().getParentFrame(), title, message,
                        checkbox, 1, 2);
                    int result = dialog.getResult();
                    if (result != 0) {
                        return;
                    }
                    if (dialog.isCheckboxOn()) {
                        // set config not to show this again
                        UserPreferencesConfigManager.getInstance().setConfig(UserPreferencesConfigManager.ConfigEnum.OPEN_PROFILES_MESSAGE, Boolean.valueOf(false), true);
                    }
                }
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                SwingRunnableHandler.invokeAndWait(runnable);
                // Hosts go into a set first, so a host reached through several selected entries
                // adds its profiles only once; the profile set removes duplicates as well.
                final HashSet<Profile> profiles = new HashSet<Profile>();
                HashSet<Host> hosts = new HashSet<Host>();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                for (CBPRHierarchy cbpr : bprs)
                {
                    Host host = cbpr.getHost();
                    if (host != null) {
                        hosts.add(host);
                    }
                }
                for (Host host : hosts) {
                    // A host whose profile list is null adds no profiles.
                    if (host.getProfiles() != null) {
                        for (Profile p : host.getProfiles())
                        {
                            profiles.add(p);
                        }
                    }
                }
                // load said profiles
                SwingRunnableHandler.invokeAndWait(new Runnable() {

                    @Override
                    public void run() {
                        // Because of the && order, authentication without prompting is attempted
                        // for every profile, including those already loaded. Only profiles that
                        // authenticate and are not yet loaded are then marked loaded and refreshed
                        // in the tree.
                        for (Profile profile : profiles) {
                            // authenticate and load profiles without prompting
                            if (GUICredentialManager.getInstance().authenticateForProfileNoPrompting(
                                profile) && 
                                // only load those that aren't
                                !profile.isLoaded()) {
                                logger.internal("loading profile "+profile.getName());
                                profile.setLoaded(true);
                                // refresh the profile
                                TreeStateManager.getInstance().refreshProfile(profile);
                            }
                        }
                    }
                });
                // Only the first entry's repository is passed on to update the list of open
                // profiles.
                if (!bprs.isEmpty()) {
                    SnapManager.updateOpenProfiles(bprs.get(0).getRepository());
                }
            } catch (SwingRunnableException e) {
                logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE,e);
            }
        }

        /**
         * Returns true as soon as any selected host has a profile that is not loaded. The break
         * leaves only the inner loop, so the remaining hosts are still visited, but the result
         * stays true.
         */
        @Override
        public boolean isEnabled() {
            boolean retVal = false;
            if (isHomogenousSelectionHostNode())
            {
                // check to see if any profile of the host is not yet opened
                try {
                    RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                    SwingRunnableHandler.invokeAndWait(runnable);
                    for (CBPRHierarchy cbpr : runnable.getBprs())
                    {
                        Host host = cbpr.getHost();
                        if (host.getProfiles() != null) {
                            for (Profile profile : host.getProfiles())
                            {
                                if (!profile.isLoaded()) {
                                    retVal = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (SwingRunnableException e) {
                    logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE,e);
                }
            }
            return retVal;
        }
    }

    /**
     * Extends SumoTreeOperation directly instead of BaseHostOperation, so it can accept monitor
     * and schedule host nodes as well as plain host nodes.
     */
    public static class CloseHostOp extends SumoTreeOperation {
        public CloseHostOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            closeHost(this);
        }

        @Override
        public boolean isEnabled() {
            boolean retVal = false;
            // allow host node, monitor host, and schedule host
            if (isHomogenousSelection(HostNode.class)||
                isHomogenousSelection(MonitorHostNode.class) ||
                isHomogenousSelection(ScheduleHostNode.class))
            {
                try {
                    // check to see if the host is already loaded
                    RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                    SwingRunnableHandler.invokeAndWait(runnable);
                    for (CBPRHierarchy cbpr : runnable.getBprs())
                    {
                        Host host = cbpr.getHost();
                        if (host.isLoaded())
                        {
                            // One loaded host in the selection is enough to enable closing.
                            retVal = true;
                            break;
                        }
                    }
                } catch (SwingRunnableException e) {
                    logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE,e);
                }
            }
            return retVal;
        }
    }

    /**
     * For each loaded host in the selection, asks for confirmation if needed and then
     * unauthenticates the host through TreeStateManager on the Swing handler. Hosts that are not
     * loaded are skipped.
     */
    public static void closeHost(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> cbprs = runnable.getBprs();
            for (CBPRHierarchy cbpr : cbprs) {
                final Host host = cbpr.getHost();
                final Repository repository = cbpr.getRepository();
                if (host.isLoaded())
                {
                    // The confirmation is asked per loaded host while the preference is on. Any
                    // result other than 0 returns from the whole method, so the remaining hosts
                    // stay open and updateOpenHosts is not called. Ticking the checkbox turns the
                    // preference off, so later hosts in the same loop close without asking.
                    if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
                    UserPreferencesConfigManager.ConfigEnum.CLOSE_HOST_MESSAGE)) 
                    {
                        String title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_CLOSE_TITLE);
                        String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_CLOSE_PROMPT, new Object[]{host.getName()});
                        String checkbox = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CHECKBOX_DO_NOT_SHOW_IN_FUTURE);
                        WizardDialog dialog = WizardDialog.showDialog(SnapManager.getCurrentApp().getParentFrame(), title, message,
                            checkbox, 1, 0);
                        int result = dialog.getResult();
                        if (result != 0){
                            return;
                        }
                        if (dialog.isCheckboxOn())
                        {
                            // set config not to show this again
                            UserPreferencesConfigManager.getInstance()
                            .setConfig(
                            UserPreferencesConfigManager.ConfigEnum.CLOSE_HOST_MESSAGE,
                                            Boolean.valueOf(false), true);
                        }
                    }

                    // A failure on one host is logged, and the loop goes on to the next host.
                    try {
                        SwingRunnableHandler.invokeAndWait(new Runnable() {
                            public void run() {
                                TreeStateManager.getInstance().unauthenticateHost(host,repository,true);
                            }
                        });
                    } catch (SwingRunnableException e) {
                        logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,e);
                    }
                }
            }
            // The open-host list is updated only for the first entry's repository, and only when
            // the loop was not cut short by a declined confirmation.
            if (!cbprs.isEmpty()) {
                SnapManager.updateOpenHosts(cbprs.get(0).getRepository());
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE,e);
        }
    }

    /**
     * Enabled only when exactly one host node is selected.
     */
    public static class DumpOp extends BaseHostOperation {
        public DumpOp(STreeComponent stree) {
            super(stree);
        }

        @Override
        public void doExecute() {
            dump(this);
        }

        @Override
        public boolean isEnabled() {
            return isSingleSelectionHostNode();
        }
    }

    /**
     * Opens a DumpWizard for the first selected entry's repository, with the server host name
     * pre-filled.
     */
    public static void dump(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> cbprs = runnable.getBprs();
            // should only be one
            if (!cbprs.isEmpty()) {
                // The wizard appears only if the user can be authenticated for this host name
                // without prompting; otherwise the method ends without showing anything.
                CBPRHierarchy cbpr = cbprs.get(0);
                Host host = cbpr.getHost();
                Repository repository = cbpr.getRepository();
                // authenticate
                if (GUICredentialManager.getInstance().authenticateUserForHostWithoutPrompting(host.getName())) {
                    DumpWizard wiz = new DumpWizard(null, true, repository);
                    DumpSettings settings = wiz.getSettings();
                    settings.setServerHostName(host.getName());
                    wiz.setVisible(true);
                }
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,e);
        }
    }

    /**
     * Shared by all refreshHost calls on any thread; it is true while a refresh is in progress.
     */
    private static final AtomicBoolean refreshing = new AtomicBoolean(false);
}
