/*
 * Wires the clone-node tree actions (properties, dump, delete) to their dialogs and wizards. Each
 * nested operation class is enabled only when isSingleSelection(CloneNode.class) holds, and its
 * execute() calls a matching static method. Those methods first pass a RetrieveObjectsRunnable to
 * SwingRunnableHandler.invokeAndWait; the delete method passes a RetrieveSelectedNodesRunnable
 * first. They then read the fetched objects from the runnable's getters and build a dialog or
 * wizard from them. A SwingRunnableException is logged under a message key, and the operation ends
 * without showing anything further.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.backup.BackupOperations;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.ui.gui.wizards.clone.delete.CloneDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpSettings;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * This class contains all the data management operations related to the clone tree nodes.
 */
public class CloneOperations {
    /**
     * Disallow instantiation. This is a utility class.
     */
    private CloneOperations() {
    }

    /**
     * Shared by all the static operations below; the error calls pass resource keys such as
     * ui.gui.errorMessage.retrieveErrorMessage rather than literal message text.
     */
    private final static SMOLogger logger = GlobalContext.getLogger(BackupOperations.class);
    private final static MessageManager MESSAGE_MANAGER =
        MessageManager.getInstance();

    /**
     * Tree action that opens the read-only properties dialog for the selected clone.
     */
    public static class ClonePropertiesOp extends SumoTreeOperation {
        
        /**
         * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#SumoTreeOperation(STreeComponent)
         */
        public ClonePropertiesOp(STreeComponent stree) {
            super(stree);
        }
        
        /**
         * Creates and displays a <code>CloneProperties</code> object
         * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
         * @see netapp.sumo.toolkit.gui.STreeOperation#execute()
         */
        public void execute() {
            cloneProperty(this);
        }
        
        /**
         * @see netapp.sumo.toolkit.gui.STreeOperation#isEnabled()
         */
        @Override
        public boolean isEnabled() {
            return isSingleSelection(CloneNode.class);
        }
    }
    
    /**
     * Asks the runnable for the clone only (flags true, false, false, false), so its backup,
     * profile and repository stay null. The dialog is built with a null parent frame. If the fetch
     * throws SwingRunnableException, the error is logged and no dialog is shown.
     */
    public static void cloneProperty(SumoTreeOperation op) {
        Clone clone;
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(op, true, false, false, false);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            clone = objectsRunnable.getClone();
            new CloneProperties(clone, null).display();
        } catch (SwingRunnableException e) {
            CloneOperations.logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }       
    }
    
    /**
     * Creates and sets visible a <code>DumpWizard</code> object for the sumo tree operation.
     */
    public static class DumpOp extends SumoTreeOperation {
        
        /**
         * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#SumoTreeOperation(STreeComponent)
         */
        public DumpOp(STreeComponent stree) {
            super(stree);
          }

    /**
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     * @see netapp.sumo.toolkit.gui.STreeOperation#execute()
     */
    public void execute() {
      dump(this);
    }

    /**
     * @see netapp.sumo.toolkit.gui.STreeOperation#isEnabled()
     */
    public boolean isEnabled() {
        return isSingleSelection(CloneNode.class);
    }
  }

    /**
     * Fetches clone, backup, profile and repository, though only the clone and profile are read
     * here.
     */
    public static void dump(SumoTreeOperation op) {
        Clone clone;
        Profile profile;
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(op, true, true, true, true);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            clone = objectsRunnable.getClone();
            profile = objectsRunnable.getProfile();

            DumpWizard wizard = new DumpWizard(null, true); 
            // The settings are filled before setVisible, so the wizard opens already holding the
            // profile name, the profile's host, and the clone's id and label.
            DumpSettings settings = wizard.getSettings();
            
            // Initialize dump wizard settings.
            settings.setProfileName(profile.getName());
            settings.setServerHostName(profile.getHost());
            settings.setOperationId(clone.getId());
            settings.setOperationLabel(clone.getLabel());
            
            // Display the wizard.     
            wizard.setVisible(true);
        } catch (SwingRunnableException e) {
            CloneOperations.logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }


    /**
     * This class deletes a clone
     */
    public static class DeleteCloneOp extends SumoTreeOperation {
        
        /**
         * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#SumoTreeOperation(STreeComponent)
         */
        public DeleteCloneOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            deleteClone(this, stree);
        }

        /**
         * Determines if this operation is enabled based on the current 
         * node selection.
         * 
         * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
         */
        @Override
        public boolean isEnabled() {
            return isSingleSelection(CloneNode.class);
        }
    }
    

    /**
     * Deletes the selected clone through CloneDeleteWizard and then prunes the tree. The selected
     * nodes and their parent are captured before the wizard opens, and the tree is later updated
     * from that snapshot. The tree changes only when the wizard returns a non-null result with
     * error code 0; a null result or any other code leaves it as it was.
     */
    public static void deleteClone(SumoTreeOperation op, final STreeComponent stree) {
        Profile profile;
        Repository repository;
        Clone clone;
        // These locals, together with the stree parameter, are final because the anonymous
        // Runnable below reads them, and Java only lets an inner class capture final locals.
        final Backup backup;
        final PresentationNode[] nodes;
        final PresentationNode parentNode;
        SMOResult result = null;
        
        
        try {
            RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(op);
            SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
            parentNode = selectedNodesRunnable.getParentNode();
            nodes = selectedNodesRunnable.getFocusedSelectionNodes();
            
            RetrieveObjectsRunnable objectsRunnable = 
                new RetrieveObjectsRunnable(op, true, true, true, true);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            clone = objectsRunnable.getClone();
            backup = objectsRunnable.getBackup();
            profile = objectsRunnable.getProfile();
            repository = objectsRunnable.getRepository();
            
            CloneDeleteWizard wizard = new CloneDeleteWizard(null, true, repository,
                        profile, backup, clone);
            
            wizard.setVisible(true);
            result = wizard.getResult();
            // Example: a result with error code 0 removes the clone node, while a cancelled wizard
            // that leaves the result null skips the update entirely.
            if ( result != null && result.getErrorCode() == 0 ) {
                try {
                    SwingRunnableHandler.invokeAndWait(
                            new Runnable() {
                            public void run() {
                                // Removing the nodes before selecting parentNode keeps the
                                // selection off nodes that are no longer in the model. The clone's
                                // backup is then passed to SMOModel.refreshBackup.
                                SMOModel.getTreeModel().removeNodes(nodes);
                                stree.setSelectionNode(parentNode);
                                SMOModel.refreshBackup(backup); 
                            }
                        });
                } catch (SwingRunnableException e2) {
                    // A failure while updating the tree is logged under its own update key,
                    // separate from the retrieval failure caught below.
                    CloneOperations.logger.error("ui.gui.errorMessage.updateErrorMessage",e2);
                }
            }
        } catch (SwingRunnableException e) {
            CloneOperations.logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }

}
