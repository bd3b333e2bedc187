/*
 * Static entry points for the root node's repository commands: adding an existing repository,
 * creating a new one and refreshing all repositories, plus tree operations that call them. The add
 * and create paths turn off host prompting in the credential manager until the wizard's setVisible
 * call returns. Each wizard's refresh hook reloads the repository list and picks the repository
 * matching the entered user, host, database name and port. If that repository is authenticated,
 * the hook loads it and warns when its schema needs an upgrade. Every other repository is then
 * unauthenticated and the repository nodes are refreshed on the Swing thread.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.wizards.repository.RepositorySettings;
import com.soltevo.dlm.ui.gui.wizards.repository.RepositoryWizard;
import com.soltevo.dlm.ui.gui.wizards.repository.add.RepositoryAddSettings;
import com.soltevo.dlm.ui.gui.wizards.repository.add.RepositoryAddWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;
import netapp.sumo.toolkit.validate.ValidationException;

public class RootOperations
{

    /**
     * Used only to log failures of the node refresh run on the Swing thread.
     */
    private static final NALogger logger = NALogger.getLogger(RootOperations.class);

    private RootOperations()
    {
        // This is not instantiable.
    }

    /**
     * Shows the add-repository wizard; the settings entered there are read back in the wizard's
     * refresh hook.
     */
    public static void addRepository()
    {
        try {
            // Host prompting stays off from here until the finally block turns it back on, which
            // happens even if building or showing the wizard throws.
            GUICredentialManager.getInstance().setPromptHost(false);
            RepositoryAddWizard wizard = new RepositoryAddWizard(null, true) {
                // Runs the update after the wizard; the steps match those in createRepository,
                // apart from the settings type.
                protected void refresh()
                {
                    // The list is reloaded before matching so that a repository just added is in
                    // it.
                    Root.reloadRepositories();
                    List<Repository> repositories = Root.getRepositories();
                    RepositoryAddSettings settings = getSettings();
                    String username = settings.getUserName();
                    String host = settings.getHostName();
                    String dbName = settings.getDbName();
                    Integer port = settings.getPort();
                    Repository newRepository = null;
                    for(Repository repository : repositories) {
                        // A ValidationException from one repository is swallowed, and matching
                        // goes on with the next one.
                        try {
                            // The stored sid is compared with the database name from the wizard.
                            // The first repository that matches becomes the new one, and the loop
                            // stops after it.
                            if(Repository.areRepositoriesEqual(
                                repository.getUserName(),
                                repository.getHost(),
                                repository.getSid(),
                                repository.getPort(),
                                username,
                                host,
                                dbName,
                                port)) {
                                newRepository = repository;
                                // The checks and the loaded flag are handled under the
                                // repository's own lock, so code synchronizing on the same object
                                // sees them as one step.
                                synchronized(repository) {
                                    // Its return value is not used; it is called before the
                                    // authentication and schema checks.
                                    repository.getVersion();
                                    if(repository.isAuthenticated()) {
                                        // The upgrade warning appears only for a valid schema that
                                        // needs an upgrade. Its text goes through Utils.wrapString
                                        // with a limit of 60.
                                        if(repository.isValidSchema() && repository.isNeedsUpgrade()) {
                                            JFrame parentFrame = SnapManager.getCurrentApp().getParentFrame();
                                            String message = Utils.wrapString(
                                                MessageBundle.localizeMessage(
                                                    GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPGRADE_REQUIRED,
                                                    new Object[] {
                                                        repository.getShortName()
                                                    }
                                                ),
                                                60);
                                            JOptionPane.showMessageDialog(
                                                parentFrame,
                                                message,
                                                MessageBundle.localizeMessage(
                                                    GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPGRADE_REQUIRED_TITLE
                                                ),
                                                JOptionPane.WARNING_MESSAGE
                                            );
                                        }
                                        // Setting the flag before refreshRepository means that
                                        // call is made only the first time a repository is
                                        // matched, even if the wizard refreshes again.
                                        if(!repository.isLoaded()) {
                                            repository.setLoaded(true);
                                            TreeStateManager.getInstance().refreshRepository(repository, false, true);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        catch(ValidationException e) {
                            // do nothing
                        }
                    }
                    // Every repository except the match is unauthenticated. When nothing matched,
                    // newRepository is null and equals(null) is false, so all of them are
                    // unauthenticated.
                    for(Repository repository : repositories) {
                        if(!repository.equals(newRepository)) {
                            TreeStateManager.getInstance().unauthenticateRepository(repository, false);
                        }
                    }
                    try {
                        // The node refresh is moved to the Swing thread and waited for. A failure
                        // there is logged, and the hook returns normally.
                        SwingRunnableHandler.invokeAndWait(
                            new Runnable() {
                                public void run()
                                {
                                    TreeStateManager.getInstance().refreshRepositoriesNodes();
                                }
                            }
                        );
                    }
                    catch(SwingRunnableException e) {
                        logger.error(
                            GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,
                            e
                        );
                    }
                }
            };
            wizard.setVisible(true);
        }
        finally {
            GUICredentialManager.getInstance().setPromptHost(true);
        }
    }

    /**
     * Same flow as addRepository, but with the wizard that creates a repository. Its refresh hook
     * repeats the same matching, loading and unauthenticating steps, so both hooks must be changed
     * together to keep the two paths alike.
     */
    public static void createRepository()
    {
        try {
            // Restored in the finally block, as in addRepository.
            GUICredentialManager.getInstance().setPromptHost(false);
            RepositoryWizard wizard = new RepositoryWizard(null, true) {
                protected void refresh()
                {
                    Root.reloadRepositories();
                    List<Repository> repositories = Root.getRepositories();
                    RepositorySettings settings = getSettings();
                    String username = settings.getUserName();
                    String host = settings.getHostName();
                    String dbName = settings.getDbName();
                    Integer port = settings.getPort();
                    Repository newRepository = null;
                    for(Repository repository : repositories) {
                        try {
                            // Matched against the settings of the newly created repository, with
                            // the sid compared to the entered database name.
                            if(Repository.areRepositoriesEqual(
                                repository.getUserName(),
                                repository.getHost(),
                                repository.getSid(),
                                repository.getPort(),
                                username,
                                host,
                                dbName,
                                port)) {
                                newRepository = repository;
                                synchronized(repository) {
                                    repository.getVersion();
                                    if(repository.isAuthenticated()) {
                                        if(repository.isValidSchema() && repository.isNeedsUpgrade()) {
                                            JFrame parentFrame = SnapManager.getCurrentApp().getParentFrame();
                                            String message = Utils.wrapString(
                                                MessageBundle.localizeMessage(
                                                    GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPGRADE_REQUIRED,
                                                    new Object[] {
                                                        repository.getShortName()
                                                    }
                                                ),
                                                60);
                                            JOptionPane.showMessageDialog(
                                                parentFrame,
                                                message,
                                                MessageBundle.localizeMessage(
                                                    GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPGRADE_REQUIRED_TITLE
                                                ),
                                                JOptionPane.WARNING_MESSAGE
                                            );
                                        }
                                        if(!repository.isLoaded()) {
                                            repository.setLoaded(true);
                                            TreeStateManager.getInstance().refreshRepository(repository, false, true);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        catch(ValidationException e) {
                            // do nothing
                        }
                    }
                    for(Repository repository : repositories) {
                        if(!repository.equals(newRepository)) {
                            TreeStateManager.getInstance().unauthenticateRepository(repository, false);
                        }
                    }
                    try {
                        SwingRunnableHandler.invokeAndWait(
                            new Runnable() {
                                public void run()
                                {
                                    TreeStateManager.getInstance().refreshRepositoriesNodes();
                                }
                            }
                        );
                    }
                    catch(SwingRunnableException e) {
                        logger.error(
                            GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,
                            e
                        );
                    }
                }
            };
            wizard.setVisible(true);
        }
        finally {
            GUICredentialManager.getInstance().setPromptHost(true);
        }
    }

    /**
     * Operation to create repositories.
     */
    public static class CreateRepositoryOp extends SumoTreeOperation
    {

        public CreateRepositoryOp(STreeComponent stree)
        {
            super(stree);
        }

        /**
         * Runs the whole create-wizard flow; isEnabled always returns true, so this operation
         * never disables its action.
         */
        public void execute()
        {
            createRepository();
        }

        public boolean isEnabled()
        {
            return true;
        }

    }

    /**
     * Operation to add repositories.
     */
    public static class AddRepositoryOp extends SumoTreeOperation
    {

        public AddRepositoryOp(STreeComponent stree)
        {
            super(stree);
        }

        /**
         * Runs the whole add-wizard flow; like the create operation, it reports itself as always
         * enabled.
         */
        public void execute()
        {
            addRepository();
        }

        public boolean isEnabled()
        {
            return true;
        }

    }

    /**
     * A call made while another refresh is running returns at once, without waiting or queuing.
     * The flag is cleared in finally, so an exception does not block later refreshes. The
     * credential manager is refreshed before the repository nodes.
     */
    public static void refreshAllRepositories(SumoTreeOperation operation)
    {
        if( refreshing.compareAndSet(false, true) ) {
            try {
                GUICredentialManager.getInstance().refresh();
                TreeStateManager.getInstance().refreshRepositoriesNodes();
            }
            finally {
                refreshing.set(false);
            }
        }
    }


    /**
     * Shared by every caller of refreshAllRepositories; false means no refresh is running.
     */
    private static final AtomicBoolean refreshing = new AtomicBoolean(false);

    public static class RefreshAllOp extends SumoTreeOperation
    {

        public RefreshAllOp(STreeComponent stree)
        {
            super(null,
                  null,
                  null);
        }

        public void execute()
        {
            // Goes through refreshAllRepositories, so a second trigger during a running refresh
            // does nothing.
            refreshAllRepositories(this);
        }

        public boolean isEnabled()
        {
            return true;
        }

    }

}
