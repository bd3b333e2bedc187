/*
 * Menu and toolbar actions for the main tree window, each one a SumoTreeOperation subclass bound
 * to an STreeComponent. Some actions do their work in execute, such as opening the dump wizard,
 * exiting, showing help, clearing the credential cache, preferences and the about box. Close,
 * print, delete and properties leave execute empty and act in updateComponent instead. DeleteOp
 * and PropertyPageOp pick a handler by the type of the selected node, and their enablement depends
 * on the selection; every other action reports itself as always enabled.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.about.AboutFrame;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.backup.BackupOperations;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.clone.CloneOperations;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.help.HelpWindow;
import com.soltevo.dlm.ui.gui.help.HelpWindowManager;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.host.HostNode;
import com.soltevo.dlm.ui.gui.host.HostOperations;
import com.soltevo.dlm.ui.gui.host.MonitorHostNode;
import com.soltevo.dlm.ui.gui.host.ScheduleHostNode;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.operation.OperationOperations;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesProperties;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.profile.MonitorProfileNode;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.profile.ProfileOperations;
import com.soltevo.dlm.ui.gui.profile.ScheduledProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.repository.MonitorRepositoryNode;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.repository.RepositoryOperations;
import com.soltevo.dlm.ui.gui.repository.ScheduleRepositoryNode;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;
import netapp.sumo.toolkit.util.PrintUtilities;

public class SMOperations {

    /**
     * Localized once when the class loads; HelpContentOp shows these when the help frame did not
     * load.
     */
    private static final String HELP_ERROR_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HELP_ERROR_TITLE);
    private static final String HELP_ERROR_MESSAGE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HELP_ERROR_MESSAGE);

    /**
     * Title and prompt for the confirmation that ClearChacheOp asks before discarding cached
     * credentials.
     */
    private static final String CLEAR_CACHE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLEAR_CACHE_TITLE);
    private static final String CLEAR_CACHE_PROMPT = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLEAR_CACHE_PROMPT);

    /**
     * Closes the browser window passed in at construction. If that browser is null the operation
     * does nothing.
     */
    public static class CloseWindowOp extends SumoTreeOperation {
        private SBrowser sBrowser = null;

        public CloseWindowOp(STreeComponent stree, SBrowser sBrowser) {
            super(stree, null, null);
            this.sBrowser = sBrowser;
        }

        public void execute() {}

        /**
         * The close happens here rather than in execute, which is left empty.
         */
        public void updateComponent() {
            if (sBrowser != null)
                sBrowser.close();
        }

        public boolean isEnabled() {
            return true;
        }
    }

    public static class PrintWindowOp extends SumoTreeOperation {
        public PrintWindowOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {}

        /**
         * Sends the whole tree component, as currently rendered, to the printer.
         */
        public void updateComponent() {
            PrintUtilities.printComponent(stree);
        }

        public boolean isEnabled() {
            return true;
        }
    }

    public static class DumpOp extends SumoTreeOperation {
        public DumpOp(STreeComponent stree) {
            super(stree, null, null);
        }

        /**
         * Builds a new DumpWizard with no parent frame on every invocation, so no wizard state
         * carries over between uses.
         */
        public void execute() {
            DumpWizard dumpWizard = new DumpWizard(null, true, null);
            dumpWizard.setVisible(true);
        }

        public boolean isEnabled() {
            return true;
        }
    }

    public static class ExitWindowOp extends SumoTreeOperation {
        public ExitWindowOp(STreeComponent stree) {
            super(stree, null, null);
        }

        /**
         * Shutdown is handed to the running application instance rather than done here.
         */
        public void execute() {
            SnapManager.getCurrentApp().gracefullyExit();
        }

        public boolean isEnabled() {
            return true;
        }
    }

    public static class DeleteOp extends SumoTreeOperation {
        public DeleteOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
        }

        /**
         * Only the first selected node's type chooses the handler, and each handler gets this
         * operation and the tree and reads the selection itself. For example, a ProfileNode
         * selected ahead of a BackupNode routes to deleteProfile. A null or empty selection, or a
         * first node of any other type, does nothing.
         */
        public void updateComponent() {
            PresentationNode[] selectedNode = stree.getSelectionNodes();

            if (selectedNode != null && selectedNode.length > 0) {
                if (selectedNode[0] instanceof RepositoryNode) {
                    RepositoryOperations.removeRepository(this, stree);

                    //Delete repository node
                } else if (selectedNode[0] instanceof ProfileNode) {
                    ProfileOperations.deleteProfile(this, stree);
                    //Delete a profile
                } else if (selectedNode[0] instanceof BackupNode) {
                    BackupOperations.deleteBackup(this, stree);
                    //delete a backup
                } else if (selectedNode[0] instanceof CloneNode) {
                    CloneOperations.deleteClone(this, stree);
                    //Delete a clone
                }
            }
        }

        /**
         * Creates a throwaway delete operation of each of the four kinds and asks each whether it
         * is enabled. This action is enabled if at least one of them is.
         */
        public boolean isEnabled() {
            boolean editRepository = new RepositoryOperations.RemoveRepositoryOp(stree).isEnabled();
            boolean editProfile = new ProfileOperations.DeleteProfileOp(stree).isEnabled();
            boolean editBackup = new BackupOperations.DeleteBackupOp(stree).isEnabled();
            boolean editClone = new CloneOperations.DeleteCloneOp(stree).isEnabled();

            return editRepository || editProfile || editBackup || editClone;
        }
    }

    public static class PropertyPageOp extends SumoTreeOperation {
        public PropertyPageOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
        }

        public void updateComponent() {
            // Uses the focused node rather than the first selected one. Repositories, hosts and
            // profiles are matched on their abstract base class, so the monitor and schedule
            // variants of each share one handler. Backups, clones and operations are matched on
            // their concrete classes.
            PresentationNode selectedNode = getFocusedSelectionNode();

            if (selectedNode instanceof AbstractRepositoryNode) {
                new RepositoryOperations.RepositoryPropertiesOp(stree).execute();
            } else if (selectedNode instanceof AbstractHostNode) {
                new HostOperations.HostPropertiesOp(stree).execute();
            } else if (selectedNode instanceof AbstractProfileNode) {
                new ProfileOperations.ProfilePropertiesOp(stree).execute();
            } else if (selectedNode instanceof BackupNode) {
                BackupOperations.displayBackupProperties(this);
            } else if (selectedNode instanceof CloneNode) {
                CloneOperations.cloneProperty(this);
            } else if(selectedNode instanceof OperationNode) {
                OperationOperations.displayOperationProperties(this);
            }
        }

        /**
         * Enabled when isSingleSelection holds for any listed node class, including the monitor
         * and schedule variants that updateComponent reaches through the abstract bases.
         */
        public boolean isEnabled() {
            return isSingleSelection(RepositoryNode.class) || isSingleSelection(MonitorRepositoryNode.class)
                    || isSingleSelection(ScheduleRepositoryNode.class) || isSingleSelection(HostNode.class)
                    || isSingleSelection(MonitorHostNode.class) || isSingleSelection(ScheduleHostNode.class)
                    || isSingleSelection(ProfileNode.class) || isSingleSelection(MonitorProfileNode.class)
                    || isSingleSelection(ScheduledProfileNode.class) || isSingleSelection(BackupNode.class)
                    || isSingleSelection(CloneNode.class) || isSingleSelection(OperationNode.class)
                    ||isSingleSelection(ScheduledOperationNode.class);
        }
    }

    public static class HelpContentOp extends SumoTreeOperation {
        public HelpContentOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // The help frame comes from the shared manager. It is reset to its home topic on each
            // open, so the last viewed page is not kept.
            HelpWindow help = HelpWindowManager.getInstance().getHelpFrame();
            if (help.isLoadedProperly()) {
                help.setCurrentIdToHome();
                help.setVisible(true);
            } else
                Dialog.showErrorDialog(SnapManager.getCurrentApp().getParentFrame(), HELP_ERROR_TITLE, HELP_ERROR_MESSAGE);
        }

        public boolean isEnabled() {
            return true;
        }
    }

    public static class ClearChacheOp extends SumoTreeOperation {
        public ClearChacheOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            // Only a YES answer proceeds; any other result, including closing the dialog, leaves
            // the cache and tree untouched.
            int result = Dialog.showConfirmDialog(null, CLEAR_CACHE_TITLE, CLEAR_CACHE_PROMPT);

            if (result == JOptionPane.YES_OPTION) {
                // Stored credentials are cleared first and the open repository is reset to null.
                // The tree is then marked unauthenticated, and refresh runs last so that the
                // redrawn tree reflects the cleared state.
                GUICredentialManager.getInstance().clearCache();
                SnapManager.updateOpenRepository(null);
                TreeStateManager.getInstance().unauthenticateTree();
                TreeStateManager.getInstance().refresh();
            }
        }

        public boolean isEnabled() {
            return true;
        }
    }

    public static class AdminPreferencesOp extends SumoTreeOperation {
        public AdminPreferencesOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            // Opens the user preferences properties dialog, passing null as its argument.
            new UserPreferencesProperties(null).display();
        }

        public boolean isEnabled() {
            return true;
        }
    }

    public static class AdminRepositoriesOp extends SumoTreeOperation {
        public AdminRepositoriesOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            Dialog.showMessageDialog(null, "Not Implemented", "This menu item is not yet implemented");
        }

        public boolean isEnabled() {
            return true;
        }
    }

    public static class HelpAboutOp extends SumoTreeOperation {
        public HelpAboutOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // The about frame is parented to the application's main frame so it opens over it.
            new AboutFrame(SnapManager.getCurrentApp().getParentFrame()).setVisible(true);
        }

        public boolean isEnabled() {
            return true;
        }

    }
}
