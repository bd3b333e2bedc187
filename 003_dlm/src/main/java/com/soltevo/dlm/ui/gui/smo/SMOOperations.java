/*
 * Holds the operation classes that the menu actions run, one nested class per action. Each class
 * extends the toolkit's AsyncOperation or SumoTreeOperation and supplies isEnabled plus the work,
 * either in execute or in updateComponent. Most leave execute empty and do everything in
 * updateComponent. Tree operations read the selection from the shared tree component and pass it
 * on by node type to the repository, profile, backup or clone handlers, or to SMOModel for
 * refreshes. The only state shared across classes is the set of localized help error strings read
 * once when the class loads.
 */
package com.soltevo.dlm.ui.gui.smo;

import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.about.AboutFrame;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.backup.BackupOperations;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.clone.CloneOperations;
import com.soltevo.dlm.ui.gui.help.HelpContentsFrame;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.profile.ProfileOperations;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.repository.RepositoryOperations;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.utilities.MessageManager;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;
import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.util.PrintUtilities;

/**
 * Actions trigger operations in this class.
 * For corresponding actions, methods are provided.
 */
public class SMOOperations {
    /**
     * Loaded once at class initialization; ResourceBundle.getString throws
     * MissingResourceException if a key is absent, which would fail loading of this class.
     */
    private static final ResourceBundle MSGS =  MessageManager.getInstance().getLocalizedMsgs();
    private static final String HELP_ERROR_TITLE = MSGS.getString("ui.gui.errorMessage.helpErrorTitle");
    private static final String HELP_ERROR_MESSAGES = MSGS.getString("ui.gui.errorMessage.helpErrorMessage");

    /**
     * Opens a new browser window.
     */
    public static class NewWindowOp extends AsyncOperation {
        /**
         * Empty because the new window is built and shown in updateComponent instead.
         */
        public void execute() {
            // operation is in update component operation.
        }

        public void updateComponent() {
            new SMOBrowser().setVisible(true);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Closes the given browser window.
     */
    public static class CloseWindowOp extends SumoTreeOperation {
        /**
         * May be null; updateComponent then closes nothing.
         */
        private SBrowser sBrowser;

        public CloseWindowOp(STreeComponent stree, SBrowser sBrowser) {
            super(stree, null, null);
            this.sBrowser = sBrowser;
        }

        public void execute() {
            // operation is in update component operation.
        }

        public void updateComponent() {
            if (sBrowser != null) {
                sBrowser.close();
            }
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Prints the tree component.
     */
    public static class PrintWindowOp extends SumoTreeOperation {
        public PrintWindowOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // operation is in update component operation.
        }

        public void updateComponent() {
            // Prints the tree component held by this operation rather than the whole browser
            // frame.
            PrintUtilities.printComponent(stree);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Opens the dump wizard.
     */
    public static class DumpOp extends SumoTreeOperation {
        public DumpOp(STreeComponent stree) {
            super(stree, null, null);
        }

        /**
         * Unlike most operations here, the wizard is opened from execute, not updateComponent.
         */
        public void execute() {
            new DumpWizard(null, true).setVisible(true);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Exits the application.
     */
    public static class ExitWindowOp extends SumoTreeOperation {
        public ExitWindowOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // Exit is delegated to the application singleton rather than closing only this
            // browser.
            SMO.getSMO().gracefullyExit();
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Deletes the selected repositories, profiles, backups or clones.
     */
    public static class DeleteOp extends SumoTreeOperation {
        public DeleteOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // operation is in update component operation.
        }

        public void updateComponent() {
            // One handler is picked by the type of the first selected node. Handlers receive this
            // operation and the tree, not the node. A null or empty selection does nothing.
            PresentationNode[] selectedNode = stree.getSelectionNodes();

            if (selectedNode != null && selectedNode.length > 0) {
                for (int i = 0; i < selectedNode.length; i++) {
                    if (selectedNode[i] instanceof RepositoryNode) {
                        RepositoryOperations.removeRepository(this, stree);
                    } else if (selectedNode[i] instanceof ProfileNode) {
                        ProfileOperations.deleteProfile(this, stree);
                    } else if (selectedNode[i] instanceof BackupNode) {
                        BackupOperations.deleteBackup(this, stree);
                    } else if (selectedNode[i] instanceof CloneNode) {
                        CloneOperations.deleteClone(this, stree);
                    }
                    // Each handler acts on the whole selection, so it is called only once.
                    break;
                }
            }
        }

        @Override
        public boolean isEnabled() {
            // Enabled only when isHomogenousSelection holds for one of the four node classes, so
            // updateComponent can route on the first node alone. For example, two selected
            // ProfileNodes enable the item and lead to a single deleteProfile call.
            boolean ret = isHomogenousSelection(ProfileNode.class) ||
                    isHomogenousSelection(BackupNode.class) ||
                    isHomogenousSelection(CloneNode.class) || isHomogenousSelection(RepositoryNode.class);

            return ret;
        }
    }

    /**
     * Refreshes the selected nodes.
     */
    public static class RefreshOp extends SumoTreeOperation {
        public RefreshOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // operation is in update component operation.
        }

        /**
         * Unlike DeleteOp, every selected node is refreshed on its own, with no break after the
         * first.
         */
        public void updateComponent() {
            PresentationNode[] selectedNode = stree.getSelectionNodes();

            if (selectedNode != null && selectedNode.length > 0) {
                for (int i = 0; i < selectedNode.length; i++) {
                    // The root node reloads every repository through Repository rather than
                    // through SMOModel.
                    if (selectedNode[i] instanceof SMOModel.AllRepositoriesNode) {
                        Repository.refreshAllRepositories();
                    } else if (selectedNode[i] instanceof RepositoryNode) {
                        // Each SMOModel refresh searches the tree from the root for a node whose
                        // object equals the given one, so three selected BackupNodes mean three
                        // separate searches. A selected CloneNode matches no branch and is
                        // skipped.
                        SMOModel.refreshRepository(((RepositoryNode) selectedNode[i])
                                .getObject());
                    } else if (selectedNode[i] instanceof ProfileNode) {
                        SMOModel.refreshProfile(((ProfileNode) selectedNode[i]).getObject());
                    } else if (selectedNode[i] instanceof BackupNode) {
                        SMOModel.refreshBackup(((BackupNode) selectedNode[i]).getObject());
                    }
                }
            }
        }

        @Override
        public boolean isEnabled() {
            // Same node types as DeleteOp, plus the root node, whose refresh reloads all
            // repositories.
            boolean ret = isHomogenousSelection(ProfileNode.class) ||
                    isHomogenousSelection(BackupNode.class) ||
                    isHomogenousSelection(CloneNode.class) ||
                    isHomogenousSelection(RepositoryNode.class) ||
                    isHomogenousSelection(SMOModel.AllRepositoriesNode.class);
            return ret;
        }
    }

    public static class SelectAllOp extends SumoTreeOperation {
        public SelectAllOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // operation is in update component operation.
        }

        /**
         * Selects every sibling of the focused node, including the focused node itself.
         */
        public void updateComponent() {
            PresentationNode selectedNode = getFocusedSelectionNode();
            PresentationNode parentNode = (PresentationNode) selectedNode.getParent();
            // Only the root has no parent; in that case the root's own children are selected
            // instead.
            if (parentNode == null) {
                parentNode = selectedNode;
            }
            Enumeration childrenEnumeration = parentNode.children();
            // The children are copied into a Vector because setSelectionNodes takes an array and
            // the Enumeration gives no size up front. For example, a focused backup under a
            // profile with three backups yields an array of three nodes.
            Vector childrenVector = new Vector();
            while (childrenEnumeration.hasMoreElements()) {
                childrenVector.addElement(childrenEnumeration.nextElement());
            }

            PresentationNode[] pNodes = new PresentationNode[childrenVector.size()];

            int size = childrenVector.size();
            for (int index = 0; index < size; index++) {
                pNodes[index] = (PresentationNode) (childrenVector.elementAt(index));
            }
            // This replaces the current selection rather than adding to it.
            stree.setSelectionNodes(pNodes);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Shows the properties of the focused node.
     */
    public static class PropertyPageOp extends SumoTreeOperation {
        public PropertyPageOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
        }

        public void updateComponent() {
            // Only the focused node decides the handler; the handlers get this operation, not the
            // node.
            PresentationNode selectedNode = getFocusedSelectionNode();
            if (selectedNode instanceof RepositoryNode) {
                RepositoryOperations.repositoryProperty(this);
            } else if (selectedNode instanceof ProfileNode) {
                ProfileOperations.profileProperty(this);
            } else if (selectedNode instanceof BackupNode) {
                BackupOperations.displayBackupProperties(this);
            } else if (selectedNode instanceof CloneNode) {
                CloneOperations.cloneProperty(this);
            }
        }


        @Override
        public boolean isEnabled() {
            // Enabled only for a single selection of one of the four node types, so the focused
            // node is the one whose properties are shown.
            return isSingleSelection(ProfileNode.class) ||
                    isSingleSelection(BackupNode.class) ||
                    isSingleSelection(CloneNode.class) ||
                    isSingleSelection(RepositoryNode.class);
        }
    }

    /**
     * Shows the help contents, or an error dialog if help could not be loaded.
     */
    public static class HelpContentOp extends SumoTreeOperation {
        public HelpContentOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // The help frame is a shared instance, so each call reuses the same window.
            HelpContentsFrame help = HelpContentsFrame.getInstance();
            if (help.isLoadedProperly()) {
                // The frame is reset to its home page before it is shown, so it never reopens on
                // the last viewed topic.
                help.setCurrentIdToHome();
                help.setVisible(true);
            } else {
                // Shown on the focused frame, using the messages read when the class loaded.
                Dialog.showErrorDialog(WindowUtil.getFocusedFrame(),
                        HELP_ERROR_TITLE , HELP_ERROR_MESSAGES);
            }
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Shows the about frame.
     */
    public static class HelpAboutOp extends SumoTreeOperation {
        public HelpAboutOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            // The about frame is owned by whichever frame has focus at the time of the click.
            new AboutFrame(WindowUtil.getFocusedFrame()).setVisible(true);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }
}
