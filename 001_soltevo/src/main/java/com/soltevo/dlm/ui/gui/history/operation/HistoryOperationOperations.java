/*
 * Holds the tree operations behind the history-operation actions and the static routines they run.
 * Purge collects the ids of the selected history operations and opens a delete wizard for the
 * profile of the first one. Details opens a properties view of the first selected operation.
 * Profile purge gathers the selected profile nodes, checks credentials for each profile and its
 * host, then opens a purge wizard. Each wizard refreshes the affected profiles in the tree through
 * SwingRunnableHandler.invokeAndWait and logs a failure instead of throwing.
 */
package com.soltevo.dlm.ui.gui.history.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.history.HistoryProperties;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.history.delete.HistoryDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.history.purge.HistoryPurgeWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * A convenience class for retrieving and dissecting information from
 * SumoTreeOperation's
 */
public class HistoryOperationOperations
{
    private static final NALogger logger = NALogger.getLogger(HistoryOperationOperations.class);

    private HistoryOperationOperations()
    {
    }

    public static class PurgeOperationsOp extends SumoTreeOperation
    {
        public PurgeOperationsOp(STreeComponent stree)
        {
            super(stree);
        }

        public void execute()
        {
            purgeOperationDetails(this);
        }

        @Override
        public boolean isEnabled()
        {
            // Enabling uses the homogeneous-selection check for HistoryOperationNode;
            // purgeOperationDetails casts every selected node to that type.
            return isHomogenousSelection(HistoryOperationNode.class);
        }
    }

    public static void purgeOperationDetails(SumoTreeOperation operation)
    {
        HistoryOperationNode parentNode = null;
        PresentationNode[] selection = operation.getFocusedSelectionNodes();
        // A missing or empty selection opens no wizard.
        if (selection == null || selection.length == 0)
        {
            return;
        }
        // A set, so an operation id that appears more than once is passed to the wizard once.
        final Set<String> hashSet = new HashSet<String>();
        for (PresentationNode opNode : selection) {
            hashSet.add(((HistoryOperationNode)opNode).getObject().getId());
        }
        if(selection != null && selection.length > 0 && selection[0] instanceof HistoryOperationNode)
        {
            parentNode = (HistoryOperationNode)selection[0];
        }
        // Only the first selected node supplies the profile, so all collected ids go to the wizard
        // under that profile, and only that profile is refreshed afterward.
        final Profile profile = parentNode.getObject().getProfile();
        HistoryDeleteWizard wizard = new HistoryDeleteWizard(null, true, profile, hashSet) {
            protected void refresh() {
                try {
                    // The refresh runs on the Swing event thread and waits for it; a failure there
                    // is logged and refresh returns normally.
                    SwingRunnableHandler.invokeAndWait(new Runnable() {
                        public void run() {                            
                            TreeStateManager.getInstance().refreshProfile(profile);                            
                        }
                    });
                } catch (SwingRunnableException e) {
                    HistoryOperationOperations.logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);                
                }                    
            }            
        };          
        wizard.setVisible(true);        
    }

    public static class DetailOperationOp extends SumoTreeOperation
    {
        public DetailOperationOp(STreeComponent stree)
        {
            super(stree, null, null);
        }

        public void execute() 
        {
            historyProperty(this);
        }

        public boolean isEnabled() 
        {
            // Enabling uses the single-selection check for HistoryOperationNode; historyProperty
            // reads only the first selected node.
            return isSingleSelection(HistoryOperationNode.class);
        }
    }

    public static void historyProperty(SumoTreeOperation operation) 
    {
        HistoryOperationNode parentNode = null;
        PresentationNode[] selection = operation.getFocusedSelectionNodes();
        if(selection != null && selection.length > 0 && selection[0] instanceof HistoryOperationNode)
        {
            parentNode = (HistoryOperationNode)selection[0];
        }
        // Shows the properties of the HistoryOperation held by the first selected node.
        new HistoryProperties(null, parentNode.getObject()).display();
    }


    public static void purgeProfileHistory(SumoTreeOperation operation)
    {
        final Set<Profile> profiles = new HashSet<Profile>();
        RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);

        try
        {
            // The tree selection is read on the Swing thread; if that fails, the error is logged
            // and the loop below sees whatever hierarchies were collected, possibly none.
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
        }
        catch (SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }

        List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
        // Stays false when no profile nodes were collected, so an empty selection opens no wizard.
        boolean authenticated = false;
        for (CBPRHierarchy cbpr : cbprs)
        {
            Profile profile = cbpr.getProfile();
            profiles.add(profile);
            authenticated = true;

            String title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);

            // For each profile the profile check runs first, and the host check runs only if that
            // passed. The first failure shows one error dialog and stops the loop. With profiles
            // A, B and C where B's host fails, the dialog names B's host, C is never checked and
            // no wizard opens.
            if (!GUICredentialManager.getInstance().authenticateForProfile(profile))
            {
                Dialog.showErrorDialog(null, title,
                    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR,
                        new Object[]
                        { profile.getName() })); //$NON-NLS-1$
                authenticated = false;
                break;
            }
            else if (!GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
            {
                Dialog.showErrorDialog(null, title,
                    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                        new Object[]
                        { profile.getHost() })); //$NON-NLS-1$
                authenticated = false;
                break;
            }
        }

        if (authenticated)
        {
            // Connection details come from the first hierarchy's repository only, even when
            // several profiles are selected.
            RepositoryConnectionInfo repoInfo = cbprs.get(0).getRepository().getRepositoryDescriptor().toRepositoryConnectionInfo();
            
            HistoryPurgeWizard wizard = new HistoryPurgeWizard(null, true, profiles, repoInfo) {
                protected void refresh() {
                    try {
                        SwingRunnableHandler.invokeAndWait(new Runnable() {
                            public void run() {
                                // Every profile collected before the wizard opened is refreshed,
                                // on the Swing thread.
                                for (Profile profile : profiles) {
                                    TreeStateManager.getInstance().refreshProfile(profile);                                    
                                }
                            }
                        });
                    } catch (SwingRunnableException e) {
                        HistoryOperationOperations.logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);                    
                    }                    
                }        
            };           
            wizard.setVisible(true);
        }
    }

    /**
     * When run, captures the focused node's parent and the focused selection, so a caller can run
     * it on the Swing thread and read both afterward through the getters.
     */
    static class OperationOperationsRetrieveSelectedNodesRunnable implements Runnable
    {
        private SumoTreeOperation operation;
        private PresentationNode parentNode;
        /**
         * Starts as an empty array, and parentNode starts as null; the getters return these if run
         * has not been called.
         */
        private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];

        public OperationOperationsRetrieveSelectedNodesRunnable(SumoTreeOperation operation)
        {
            this.operation = operation;
        }

        public void run()
        {
            // A focused node with no parent leaves parentNode null.
            parentNode = (PresentationNode)operation.getFocusedSelectionNode().getParent();
            focusedSelectionNodes = operation.getFocusedSelectionNodes();
        }

        public PresentationNode[] getFocusedSelectionNodes()
        {
            return this.focusedSelectionNodes;
        }

        public PresentationNode getParentNode()
        {
            return this.parentNode;
        }
    }
}
