/*
 * Provides the repository actions of the tree view: each nested operation class pairs an isEnabled
 * test on the current selection with an execute or doExecute body, and most bodies delegate to a
 * public static method of the same purpose. Every path first resolves the selected repository
 * through RetrieveObjectsRunnable. Enablement tests mostly call run() on the calling thread, while
 * execution paths go through SwingRunnableHandler.invokeAndWait and log any SwingRunnableException
 * instead of rethrowing it. Wizards opened here override refresh() to update TreeStateManager
 * after they finish, and the static refreshing flag and Host.setLoad are state shared across
 * calls.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.wizards.common.WizardDialog;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileWizard;
import com.soltevo.dlm.ui.gui.wizards.repository.delete.RepositoryDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.repository.upgrade.RepositoryUpgradeWizard;
import com.soltevo.dlm.ui.gui.wizards.summarynotification.SummaryNotificationWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

public class RepositoryOperations
    {
    /**
     * Shared by the nested operations and the static helpers. Failures while resolving the
     * selection are logged with the retrieve message key, and failures while updating the tree
     * afterwards with the update key.
     */
    private static final NALogger logger = NALogger.getLogger(RepositoryOperations.class);

    /**
     * The private constructor keeps the class from being instantiated; callers use the nested
     * operation classes or the static methods.
     */
    private RepositoryOperations()
        {
        }

    /**
     * Enabled for any single selected repository node, whatever its authentication, schema or load
     * state; the loaded check happens later, inside refreshRepository.
     */
    public static class RefreshOp extends BaseRepositoryOperation
        {
        public RefreshOp(STreeComponent stree)
            {
            super(stree);
            }

        /**
         * Calls doExecute directly instead of super.execute(), so a refresh runs without going
         * through the base class execute path.
         */
        public void execute()
            {
            doExecute();
            }

        public void doExecute()
            {
            refreshRepository(this);
            }

        public boolean isEnabled()
            {
            return isSingleSelectionRepositoryNode();
            }
        }

    /**
     * Static, so one flag covers every refresh request from every operation instance; it is true
     * only while a refresh is in progress.
     */
    private static final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * compareAndSet lets exactly one caller in. A call made while another refresh is running
     * returns at once and is dropped rather than queued; for example, a second refresh click
     * during a slow reload does nothing.
     */
    public static void refreshRepository(SumoTreeOperation operation)
        {
        if (refreshing.compareAndSet(false, true))
            {
            try
                {
                RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
                SwingRunnableHandler.invokeAndWait(objectsRunnable);
                Repository repository = objectsRunnable.getRepository();
                // Only a loaded repository has its tree branch refreshed; for an unloaded one the
                // method resolves the repository and then does nothing more.
                if (repository.isLoaded())
                    {
                    TreeStateManager.getInstance().refreshRepository(repository);
                    }
                }
            catch (SwingRunnableException e)
                {
                logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
                }
            finally
                {
                // The reset sits in finally so that a SwingRunnableException or any runtime
                // exception still clears the flag; if it were skipped, every later refresh would
                // be ignored.
                refreshing.set(false);
                }
            }
        }

    /**
     * Returns true only when all five checks pass: the version is valid, no upgrade is needed,
     * authentication is known and true, and the schema is valid. isAuthenticatedNoSync returns a
     * Boolean, so it is null-checked before it is unboxed, and an unknown state counts as
     * disabled. Because && short-circuits, the later checks are not evaluated once an earlier one
     * fails.
     */
    private static boolean isEnablable(Repository guiRepo)
        {
        return (guiRepo.hasValidVersion() && !guiRepo.isNeedsUpgrade()
            && guiRepo.isAuthenticatedNoSync() != null && guiRepo.isAuthenticatedNoSync() && guiRepo
            .isValidSchemaNoSync());
        }

    /**
     * Offered only for a current, authenticated repository with a valid schema, using the
     * isEnablable gate.
     */
    public static class DumpOp extends BaseRepositoryOperation
        {
        public DumpOp(STreeComponent stree)
            {
            super(stree);
            }

        public void doExecute()
            {
            dump(this);
            }

        /**
         * run() executes the lookup on the calling thread rather than through the handler, so no
         * SwingRunnableException can occur and no try block is needed here.
         */
        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                retVal = isEnablable(runnable.getRepository());
                }

            return retVal;
            }
        }

    /**
     * Resolves the repository synchronously and opens the dump wizard. There is no exception
     * handling and no tree refresh once the wizard has been shown.
     */
    public static void dump(SumoTreeOperation operation)
        {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
        runnable.run();
        DumpWizard wizard = new DumpWizard(null, true, runnable.getRepository());
        wizard.setVisible(true);
        }

    /**
     * The enablement test is looser than isEnablable. It needs only authentication and a valid
     * schema, so properties stay available for a repository with an invalid version or one that
     * needs an upgrade.
     */
    public static class RepositoryPropertiesOp extends BaseRepositoryOperation
        {
        public RepositoryPropertiesOp(STreeComponent stree)
            {
            super(stree);
            }

        protected void doExecute()
            {
            repositoryProperty(this);
            }

        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                Repository repository = runnable.getRepository();
                retVal = repository.isAuthenticatedNoSync() != null && repository.isAuthenticatedNoSync()
                    && repository.isValidSchemaNoSync();
                }

            return retVal;
            }
        }

    /**
     * Resolves the selection through the handler, then displays the properties view. A failed
     * lookup is logged with the update key, and no view is shown.
     */
    public static void repositoryProperty(SumoTreeOperation operation)
        {
        try
            {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            new RepositoryProperties(runnable.getRepository(), null).display();
            }
        catch (SwingRunnableException e)
            {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
            }
        }

    /**
     * Extends SumoTreeOperation directly, not BaseRepositoryOperation, so it overrides execute()
     * itself. It also accepts monitor and schedule repository nodes besides plain repository
     * nodes.
     */
    public static class RemoveRepositoryOp extends SumoTreeOperation
        {
        public RemoveRepositoryOp(STreeComponent stree)
            {
            super(stree);
            }

        public void execute()
            {
            removeRepository(this, stree);
            }

        public boolean isEnabled()
            {
            // There is no authentication or schema condition, so removal is offered for any single
            // selected node of the three repository node types.
            return isSingleSelection(RepositoryNode.class) || isSingleSelection(MonitorRepositoryNode.class)
                || isSingleSelection(ScheduleRepositoryNode.class);
            }
        }

    /**
     * Runs two lookups in order through the handler, first the selected nodes and then the
     * repository objects. If either throws, the error is logged and no wizard opens.
     */
    public static void removeRepository(SumoTreeOperation operation, STreeComponent stree)
        {
        try
            {
            RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
            SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            Repository repository = runnable.getRepository();

            // After a deletion, refresh() first closes the read-only repository cache and then
            // rebuilds every repository node, not just one repository's branch, so that the
            // deleted repository's node can go.
            RepositoryDeleteWizard wizard = new RepositoryDeleteWizard(null, true, repository)
                {
                protected void refresh()
                    {
                    try
                        {
                        // closeRepository runs on the thread that calls refresh(). Only the tree
                        // rebuild goes through the handler, so only its failure is caught and
                        // logged.
                        ReadOnlyRepositoryCacheManager.getInstance().closeRepository();
                        SwingRunnableHandler.invokeAndWait(new Runnable()
                            {
                            public void run()
                                {
                                TreeStateManager.getInstance().refreshRepositoriesNodes();
                                }
                            });
                        }
                    catch (SwingRunnableException e)
                        {
                        logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                        }
                    }
                };

            wizard.setVisible(true);
            }
        catch (SwingRunnableException e)
            {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
            }
        }

    /**
     * Enabled only when the repository is authenticated, has a valid schema and needs an upgrade.
     * This is the one case that the isEnablable gate used by dump and add-profile turns away.
     */
    public static class UpgradeRepositoryOp extends BaseRepositoryOperation
        {
        public UpgradeRepositoryOp(STreeComponent stree)
            {
            super(stree);
            }

        public void doExecute()
            {
            upgradeRepository(this, stree);
            }

        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                Repository guiRepo = runnable.getRepository();
                retVal = guiRepo.isAuthenticatedNoSync() != null && guiRepo.isAuthenticatedNoSync()
                    && guiRepo.isValidSchemaNoSync() && guiRepo.isNeedsUpgrade();
                }

            return retVal;
            }
        }

    /**
     * Follows the same two-lookup sequence as removeRepository, then opens the upgrade wizard for
     * the resolved repository.
     */
    public static void upgradeRepository(SumoTreeOperation operation, STreeComponent stree)
        {
        try
            {
            RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
            SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            final Repository repository = runnable.getRepository();

            RepositoryUpgradeWizard wizard = new RepositoryUpgradeWizard(null, true, repository)
                {
                protected void refresh()
                    {
                    // The flag is set on the repository before the tree refresh is scheduled, so
                    // refreshRepository runs with it already set.
                    repository.setCheckIfNeedsUpgrade(true);
                    try
                        {
                        SwingRunnableHandler.invokeAndWait(new Runnable()
                            {
                            public void run()
                                {
                                TreeStateManager.getInstance().refreshRepository(repository);
                                }
                            });
                        }
                    catch (SwingRunnableException e)
                        {
                        logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                        }
                    }
                };

            wizard.setVisible(true);
            }
        catch (SwingRunnableException e)
            {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
            }
        }

    /**
     * Uses the same isEnablable gate as DumpOp, so a profile can be added only to a current,
     * authenticated repository with a valid schema.
     */
    public static class AddProfileOp extends BaseRepositoryOperation
        {
        public AddProfileOp(STreeComponent stree)
            {
            super(stree);
            }

        protected void doExecute()
            {
            addProfile(this);
            }

        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                retVal = isEnablable(runnable.getRepository());
                }

            return retVal;
            }
        }

    /**
     * Adds a host requirement to the isEnablable gate. For example, an authenticated, current
     * repository with a valid schema but zero hosts stays disabled.
     */
    public static class AddSummaryNotificationOp extends BaseRepositoryOperation
        {
        public AddSummaryNotificationOp(STreeComponent stree)
            {
            super(stree);
            }

        protected void doExecute()
            {
            addSummaryNotification(this);
            }

        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                retVal = isEnablable(runnable.getRepository()) && runnable.getRepository().getHosts().size() > 0;
                }

            return retVal;
            }
        }

    /**
     * Uses the same authentication and schema test as RepositoryPropertiesOp and ignores version
     * and upgrade state.
     */
    public static class RepositoryNotificationsOp extends BaseRepositoryOperation
        {
        public RepositoryNotificationsOp(STreeComponent stree)
            {
            super(stree);
            }

        protected void doExecute()
            {
            repositoryNotificationProperty(this);
            }

        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                Repository repository = runnable.getRepository();
                retVal = repository.isAuthenticatedNoSync() != null && repository.isAuthenticatedNoSync()
                    && repository.isValidSchemaNoSync();
                }

            return retVal;
            }
        }

    /**
     * Same pattern as repositoryProperty, but it shows notification properties. A failed lookup is
     * logged and nothing is displayed.
     */
    public static void repositoryNotificationProperty(SumoTreeOperation operation)
        {
        try
            {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            new NotificationProperties(runnable.getRepository(), null).display();
            }
        catch (SwingRunnableException e)
            {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
            }
        }

    /**
     * Opens the profile wizard. Its refresh() marks the chosen host and the new profile as loaded
     * before the repository branch is refreshed.
     */
    public static void addProfile(SumoTreeOperation operation)
        {
        try
            {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            final Repository repository = runnable.getRepository();
            ProfileWizard wizard = new ProfileWizard(null, true, repository)
                {
                protected void refresh()
                    {
                    // The host and profile names are read from the wizard settings before the
                    // runnable is handed to the handler, and they are captured as final locals so
                    // the anonymous runnable can use them.
                    ProfileSettings settings = getSettings();
                    final String hostName = settings.getDbHost();
                    final String profileName = settings.getProfileName();
                    try
                        {
                        SwingRunnableHandler.invokeAndWait(new Runnable()
                            {
                            public void run()
                                {
                                try
                                    {
                                    // The host is looked up by descriptor and host name. The
                                    // profile is looked up through the passwordless connection
                                    // info built from that same descriptor.
                                    RepositoryDescriptor descriptor = repository.getRepositoryDescriptorNoSync();
                                    PasswordlessConnectionInfo info = descriptor.toPasswordlessConnectionInfo();
                                    Host host = Root.getHost(descriptor, hostName);
                                    // Host prompting is turned off while the new host and profile
                                    // are marked loaded. The finally block turns it back on even if a
                                    // lookup or refresh throws.
                                    GUICredentialManager.getInstance().setPromptHost(false);
                                    // A host that is not found, or not authenticated, is left
                                    // unloaded. The same holds for the profile a few lines below,
                                    // and the repository refresh runs in every case.
                                    if (host != null && host.isAuthenticated())
                                        {
                                        host.setLoaded(true);
                                        }
                                    Profile profile = Root.getProfile(info, profileName);
                                    if (profile != null && profile.isAuthenticated())
                                        {
                                        profile.setLoaded(true);
                                        }
                                    // The refresh runs while host prompting is still off, so the
                                    // branch is rebuilt with the host and profile states set just
                                    // above.
                                    TreeStateManager.getInstance().refreshRepository(repository);
                                    }
                                finally
                                    {
                                    GUICredentialManager.getInstance().setPromptHost(true);
                                    }
                                }
                            });
                        }
                    catch (SwingRunnableException e)
                        {
                        logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                        }
                    }
                };

            wizard.setVisible(true);
            }
        catch (SwingRunnableException e)
            {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
            }
        }

    /**
     * Mirrors upgradeRepository: two lookups through the handler, then a wizard whose refresh()
     * sets the upgrade-check flag and refreshes this repository's branch.
     */
    public static void addSummaryNotification(SumoTreeOperation operation)
        {
        try
            {
            RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
            SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            final Repository repository = runnable.getRepository();
            SummaryNotificationWizard wizard = new SummaryNotificationWizard(null, true, repository)
                {
                protected void refresh()
                    {
                    // As in the upgrade wizard, the flag is set before the tree refresh is queued
                    // through the handler.
                    repository.setCheckIfNeedsUpgrade(true);
                    try
                        {
                        SwingRunnableHandler.invokeAndWait(new Runnable()
                            {
                            public void run()
                                {
                                TreeStateManager.getInstance().refreshRepository(repository);
                                }
                            });
                        }
                    catch (SwingRunnableException e)
                        {
                        logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                        }
                    }
                };

            wizard.setVisible(true);
            }
        catch (SwingRunnableException e)
            {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
            }
        }

    /**
     * Enabled only for a repository that is not yet loaded, which is the exact complement of
     * CloseRepoOp's test.
     */
    public static class OpenRepoOp extends BaseRepositoryOperation
        {
        public OpenRepoOp(STreeComponent stree)
            {
            super(stree);
            }

        /**
         * Host.setLoad is static, so it applies to all hosts for the whole of super.execute(). The
         * finally block turns it back on even if opening the repository throws, so later host
         * operations are not left with loading off.
         */
        public void execute()
            {
            try
                {
                Host.setLoad(false);
                super.execute();
                }
            finally
                {
                Host.setLoad(true);
                }
            }

        /**
         * The body only resolves the repository and warns when an upgrade is required. The warning
         * is a warning dialog whose localized text, built with the repository's short name, goes
         * through Utils.wrapString with 60. A failed lookup is logged and no dialog is shown.
         */
        protected void doExecute()
            {
            try
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                SwingRunnableHandler.invokeAndWait(runnable);
                Repository repository = runnable.getRepository();

                //Check to see if repository needs to be upgraded
                if (repository.isAuthenticatedNoSync() != null && repository.isAuthenticatedNoSync()
                    && repository.isValidSchemaNoSync() && repository.isNeedsUpgrade())
                    {
                    JOptionPane.showMessageDialog(SnapManager.getCurrentApp().getParentFrame(),
                        Utils.wrapString(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPGRADE_REQUIRED,
                            new Object[]{repository.getShortName()}), 60),
                        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPGRADE_REQUIRED_TITLE),
                        JOptionPane.WARNING_MESSAGE);
                    }
                }
            catch (SwingRunnableException e)
                {
                logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
                }
            }

        /**
         * Uses run() on the calling thread, like most enablement tests here, and returns true only
         * while the repository is unloaded.
         */
        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                Repository guiRepo = runnable.getRepository();
                retVal = !guiRepo.isLoaded();
                }

            return retVal;
            }
        }

    /**
     * Marks each of the repository's unloaded, authenticated hosts as loaded, after the same
     * upgrade warning as OpenRepoOp and an optional confirmation.
     */
    public static class OpenHostsOp extends BaseRepositoryOperation
        {
        public OpenHostsOp(STreeComponent stree)
            {
            super(stree);
            }

        protected void doExecute()
            {
            try
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                SwingRunnableHandler.invokeAndWait(runnable);
                Repository repository = runnable.getRepository();

                //Check to see if repository needs to be upgraded
                if (repository.isAuthenticatedNoSync() != null && repository.isAuthenticatedNoSync()
                    && repository.isValidSchemaNoSync() && repository.isNeedsUpgrade())
                    {
                    JOptionPane.showMessageDialog(SnapManager.getCurrentApp().getParentFrame(),
                        Utils.wrapString(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPGRADE_REQUIRED,
                            new Object[]{repository.getShortName()}), 60),
                        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPGRADE_REQUIRED_TITLE),
                        JOptionPane.WARNING_MESSAGE);
                    }

                // The confirmation is shown only while the OPEN_HOSTS_MESSAGE preference is true;
                // once the user ticks the checkbox and confirms, the preference is set to false
                // and the prompt stops.
                if (UserPreferencesConfigManager.getInstance()
                    .getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.OPEN_HOSTS_MESSAGE))
                    {
                    String title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_HOSTS_TITLE);
                    String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_HOSTS_MESSAGE);
                    String checkbox = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CHECKBOX_DO_NOT_SHOW_IN_FUTURE);
                    WizardDialog dialog = WizardDialog.showDialog(SnapManager.getCurrentApp().getParentFrame(),
                        title, message, checkbox, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
                    // Any result other than OK, including Cancel or closing the dialog, returns
                    // before a single host is touched. The checkbox is saved only on OK, so it has
                    // no effect when the user cancels.
                    if (dialog.getResult() != JOptionPane.OK_OPTION)
                        {
                        return;
                        }
                    if (dialog.isCheckboxOn())
                        {
                        UserPreferencesConfigManager.getInstance().setConfig(
                            UserPreferencesConfigManager.ConfigEnum.OPEN_HOSTS_MESSAGE, false, true);
                        }
                    }

                // Each host is handled in turn. For example, with host A already loaded, B
                // unloaded and authenticated, and C unloaded but not authenticated, only B is
                // marked loaded and refreshed. updateOpenHosts then runs once for the whole
                // repository.
                List<Host> hosts = repository.getHosts();
                for (Host host : hosts)
                    {
                    if (!host.isLoaded() && host.isAuthenticated())
                        {
                        host.setLoaded(true);
                        TreeStateManager.getInstance().refreshHost(host);
                        }
                    }
                SnapManager.updateOpenHosts(repository);
                }
            catch (SwingRunnableException e)
                {
                logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
                }
            }

        /**
         * Unlike the other enablement tests, this one resolves the repository through the handler.
         * On a SwingRunnableException it logs the error and leaves the result false, so the
         * operation is disabled.
         */
        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                try
                    {
                    RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                    SwingRunnableHandler.invokeAndWait(runnable);
                    Repository repository = runnable.getRepository();

                    // The operation is enabled as soon as one unloaded host is found; the break
                    // stops the scan at that host.
                    if (repository.getHosts() != null)
                        {
                        for (Host host : repository.getHosts())
                            {
                            if (!host.isLoaded())
                                {
                                retVal = true;
                                break;
                                }
                            }
                        }
                    else
                        {
                        // A null host list counts as enabled.
                        retVal = true;
                        }
                    }
                catch (SwingRunnableException e)
                    {
                    logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
                    }
                }

            return retVal;
            }
        }

    /**
     * Enabled only while the repository is loaded, the opposite of OpenRepoOp.
     */
    public static class CloseRepoOp extends BaseRepositoryOperation
        {
        public CloseRepoOp(STreeComponent stree)
            {
            super(stree);
            }

        protected void doExecute()
            {
            closeRepo(this);
            }

        public boolean isEnabled()
            {
            boolean retVal = false;
            if (isSingleSelectionRepositoryNode())
                {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                Repository guiRepo = runnable.getRepository();
                retVal = guiRepo.isLoaded();
                }

            return retVal;
            }
        }

    /**
     * Resolves the repository through the handler and rechecks isLoaded, so a repository that is
     * already closed is skipped without a prompt.
     */
    public static void closeRepo(SumoTreeOperation operation)
        {
        try
            {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            final Repository repository = objectsRunnable.getRepository();

            if (repository.isLoaded())
                {
                if (UserPreferencesConfigManager.getInstance()
                    .getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.CLOSE_REPOSITORY_MESSAGE))
                    {
                    String title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CLOSE_TITLE);
                    String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CLOSE_PROMPT,
                        new Object[]{repository.getShortName()});
                    String checkbox = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CHECKBOX_DO_NOT_SHOW_IN_FUTURE);
                    // The dialog offers Yes and No, but the result is compared with OK_OPTION.
                    // That works because JOptionPane defines OK_OPTION and YES_OPTION as the same
                    // value, so Yes continues and No or closing the dialog returns.
                    WizardDialog dialog = WizardDialog.showDialog(SnapManager.getCurrentApp().getParentFrame(),
                        title, message, checkbox, JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION);
                    if (dialog.getResult() != JOptionPane.OK_OPTION)
                        {
                        return;
                        }
                    // The preference is switched off only after the user has confirmed, so the
                    // close prompt is skipped from then on.
                    if (dialog.isCheckboxOn())
                        {
                        UserPreferencesConfigManager.getInstance().setConfig(
                            UserPreferencesConfigManager.ConfigEnum.CLOSE_REPOSITORY_MESSAGE, false, true);
                        }
                    }

                try
                    {
                    // Both steps run in one runnable, so the repository is unauthenticated in the
                    // tree before the read-only cache is closed. A failure here is logged with the
                    // update key, separate from the outer retrieve failure.
                    SwingRunnableHandler.invokeAndWait(new Runnable()
                        {
                        public void run()
                            {
                            TreeStateManager.getInstance().unauthenticateRepository(repository, true);
                            ReadOnlyRepositoryCacheManager.getInstance().closeRepository();
                            }
                        });
                    }
                catch (SwingRunnableException e)
                    {
                    logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                    }
                }
            }
        catch (SwingRunnableException e)
            {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
            }
        }
    }
