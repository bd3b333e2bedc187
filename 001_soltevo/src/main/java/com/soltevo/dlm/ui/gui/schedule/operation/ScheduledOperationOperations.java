/*
 * Provides the tree actions for scheduled-operation nodes: properties, refresh, run now, delete,
 * suspend, resume and show last run. Each nested SumoTreeOperation subclass decides from the
 * current selection whether it is enabled, and its execute() passes itself to the static method of
 * the matching name. Most of those methods follow one sequence: run the selected-nodes runnable,
 * run RetrieveObjectsRunnable through SwingRunnableHandler.invokeAndWait, read its SPHRHierarchy
 * list, check credentials through GUICredentialManager, then open a dialog or wizard or show an
 * error dialog. A SwingRunnableException from those runnables is only logged, so the action ends
 * without any dialog.
 */
package com.soltevo.dlm.ui.gui.schedule.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.backup.BackupOperations;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.schedule.ScheduleProperties;
import com.soltevo.dlm.ui.gui.snapmanager.SMModel;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.schedule.delete.ScheduleDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.schedule.resume.ScheduleResumeWizard;
import com.soltevo.dlm.ui.gui.wizards.schedule.run.ScheduleRunWizard;
import com.soltevo.dlm.ui.gui.wizards.schedule.suspend.ScheduleSuspendWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Support operations for the "Scheduled Operation" node.
 */
public class ScheduledOperationOperations
{
   /**
    * Shared by every static method here, each of which logs the message key together with the
    * SwingRunnableException it caught.
    */
   private static final NALogger logger = NALogger
         .getLogger(ScheduledOperationOperations.class);

   /** Error dialog title for Host access error */
   private static final String HOST_ERROR_TITLE =
      MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);

   /**
    * Every member is static or a static nested class, so nothing here needs an instance.
    */
   private ScheduledOperationOperations()
   {
      // No instances allowed.
   }

   /**
    * Properties operation.
    */
   static public class PropertiesOp extends SumoTreeOperation
   {
      /**
       * Constructor
       *
       * @param stree the tree on which to execute the operation.
       */
      public PropertiesOp(STreeComponent stree)
      {
         super(stree);
      }

      @Override
      public void execute()
      {
         // The static method reads the selection through this operation object.
         displayProperties(this);
      }

      public boolean isEnabled()
      {
         // displayProperties uses only the first retrieved hierarchy, so this check keeps the
         // action to one ScheduledOperationNode.
         return isSingleSelection(ScheduledOperationNode.class);
      }
   }

   /**
    * Display Properties of the selected node.
    *
    * @param operation the operation which is executed.
    */
   static public void displayProperties(SumoTreeOperation operation)
   {
      try
      {
         final OperationOperationsRetrieveSelectedNodesRunnable selectedNodesRunnable =
            new OperationOperationsRetrieveSelectedNodesRunnable(operation);
         SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);

         final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
         SwingRunnableHandler.invokeAndWait(objectsRunnable);
         // An empty list leaves the method without any dialog or message.
         final List<SPHRHierarchy> sphrList = objectsRunnable.getSphrList();
         if (!sphrList.isEmpty())
         {
            // Only the first hierarchy is used; the enablement check allows a single node.
            final SPHRHierarchy hierarchy = sphrList.get(0);
            final Profile profile = hierarchy.getProfile();
            // The host-access title heads both error dialogs below, including the profile-access
            // one.
            final String TITLE =
               MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
            final GUICredentialManager man = GUICredentialManager.getInstance();
            // The profile is checked before its host, and the host is checked only when the
            // profile check passes. Each failure shows its own message, filled with the profile
            // name or the host.
            if (man.authenticateForProfile(profile))
            {
               if (man.authenticateUserForHost(profile.getHost()))
               {
                  // The dialog is given a null parent and the scheduled operation object from the
                  // hierarchy.
                  final ScheduleProperties props = new ScheduleProperties(null,
                     hierarchy.getScheduledOperation());
                  props.display();
               }
               else
               {
                  Dialog.showErrorDialog(null, TITLE, MessageBundle.localizeMessage(
                     GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                     new Object[]{profile.getHost()}));
               }
            }
            else
            {
               Dialog.showErrorDialog(null, TITLE, MessageBundle.localizeMessage(
                  GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR,
                  new Object[]{profile.getName()}));
            }
         }
      }
      catch (SwingRunnableException e)
      {
         // Retrieval failures are only logged. The user sees no error dialog.
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      }
   }

   /**
    * Refresh operation.
    */
   static public class RefreshOp extends SumoTreeOperation
   {
      /**
       * Constructor
       *
       * @param stree the tree on which to execute the operation.
       */
      public RefreshOp(STreeComponent stree)
      {
         super(stree, null, null);
      }

      @Override
      public void execute()
      {
         refreshScheduledOperation(this);
      }

      public boolean isEnabled()
      {
         // Unlike properties, this action accepts several scheduled-operation nodes at once, and
         // each of them is refreshed.
         return isHomogenousSelection(ScheduledOperationNode.class);
      }
   }

   /**
    * Refreshes the specified scheduled operation.
    *
    * @param operation the operation which is executed.
    */
   static public void refreshScheduledOperation(SumoTreeOperation operation)
   {
      try
      {
         // Refresh skips the selected-nodes runnable and all credential checks. It only needs the
         // scheduled operations behind the selection.
         final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(
               operation);
         SwingRunnableHandler.invokeAndWait(objectsRunnable);
         final List<SPHRHierarchy> sphr = objectsRunnable.getSphrList();
         for (final SPHRHierarchy hierarchy : sphr)
         {
            // Each hierarchy is refreshed in list order. If the list is empty, the loop does
            // nothing.
            TreeStateManager.getInstance().refreshScheduledOperation(
                  hierarchy.getScheduledOperation());
         }
      }
      catch (SwingRunnableException e)
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      }
   }

   /**
    * Run Now operation.
    */
   static public class RunNowOp extends SumoTreeOperation
   {
      /**
       * Constructor
       *
       * @param stree the tree on which to execute the operation.
       */
      public RunNowOp(STreeComponent stree)
      {
         super(stree);
      }

      @Override
      public void execute()
      {
         runNow(this, stree);
      }

      public boolean isEnabled()
      {
         return isSingleSelection(ScheduledOperationNode.class);
      }
   }

   /**
    * Attempt to run the scheduled operation now
    * 
    * @param operation
    *           the operation which is executed.
    * @param stree
    *           the tree on which to execute the operation.
    */
   static public void runNow(SumoTreeOperation operation, STreeComponent stree)
   {
      try
      {
         final OperationOperationsRetrieveSelectedNodesRunnable selectedNodesRunnable =
            new OperationOperationsRetrieveSelectedNodesRunnable(operation);
         SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);

         final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
         SwingRunnableHandler.invokeAndWait(objectsRunnable);
         final List<SPHRHierarchy> sphrList = objectsRunnable.getSphrList();

         if (!sphrList.isEmpty())
         {
            // As in displayProperties, only the first hierarchy is used, and the same two checks
            // run: profile first, then host.
            final SPHRHierarchy hierarchy = sphrList.get(0);
            final Profile profile = hierarchy.getProfile();
            final Repository repository = hierarchy.getRepository();
            final String TITLE =
               MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);

            if (GUICredentialManager.getInstance().authenticateForProfile(profile))
            {
               if (GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
               {
                  // The wizard receives the repository and profile, plus the scheduled operation's
                  // name rather than the operation object.
                  final ScheduleRunWizard wizard = new ScheduleRunWizard(null, true, repository,
                     profile, hierarchy.getScheduledOperation().getName());
                  wizard.setVisible(true);
               }
               else
               {
                  Dialog.showErrorDialog(null, TITLE, MessageBundle.localizeMessage(
                     GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                     new Object[]{profile.getHost()}));
               }
            }
            else
            {
               Dialog.showErrorDialog(null, TITLE, MessageBundle.localizeMessage(
                  GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR,
                  new Object[]{profile.getName()}));
            }
         }
      }
      catch (SwingRunnableException e)
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      }
   }

   /**
    * Delete operation.
    */
   static public class DeleteOp extends SumoTreeOperation
   {
      /**
       * Constructor
       *
       * @param stree the tree on which to execute the operation.
       */
      public DeleteOp(STreeComponent stree)
      {
         super(stree);
      }

      @Override
      public void execute()
      {
         delete(this, stree);
      }

      public boolean isEnabled()
      {
         // Several nodes can be deleted together. All of their hierarchies go to a single wizard.
         return isHomogenousSelection(ScheduledOperationNode.class);
      }
   }

   /**
    * Delete the selected scheduled operations
    * 
    * @param operation
    *           the operation which is executed.
    * @param stree
    *           the tree on which to execute the operation.
    */
   static public void delete(SumoTreeOperation operation, final STreeComponent stree)
   {
      try
      {
         final OperationOperationsRetrieveSelectedNodesRunnable selectedNodesRunnable =
            new OperationOperationsRetrieveSelectedNodesRunnable(operation);
         SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
         // The parent is captured before the wizard opens so that refresh() can move the selection
         // there once the selected nodes are removed.
         final PresentationNode parentNode = selectedNodesRunnable.getParentNode();

         final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
         SwingRunnableHandler.invokeAndWait(objectsRunnable);

         // Starts true, so an empty list passes the check and the wizard opens with no entries.
         boolean authenticated = true;
         final List<SPHRHierarchy> sphrList = objectsRunnable.getSphrList();
         // Delete checks only host access for each profile, with no profile check, unlike
         // displayProperties and runNow.
         for (final SPHRHierarchy sphr : sphrList)
         {
            final Profile profile = sphr.getProfile();
            if (!GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
            {
               Dialog.showErrorDialog(null, HOST_ERROR_TITLE,
                  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                     new Object[]{profile.getHost()}));
               authenticated = false;
               // The loop stops at the first host that fails. Later hosts are not checked, and
               // only one error dialog appears.
               break;
            }
         }
         if (authenticated)
         {
            // The anonymous subclass overrides refresh() so that the wizard's results are applied
            // to the tree this method captured.
            final ScheduleDeleteWizard wizard = new ScheduleDeleteWizard(null, true, sphrList)
            {
               @Override
               protected void refresh()
               {
                  try
                  {
                     // The tree changes are wrapped in a Runnable and passed to
                     // SwingRunnableHandler.invokeAndWait, like the retrieval steps above.
                     SwingRunnableHandler.invokeAndWait(new Runnable()
                     {
                        public void run()
                        {
                           // The selection moves to the parent first, so none of the nodes about
                           // to be detached is still selected.
                           stree.setSelectionNode(parentNode);
                           for (SPHRHierarchy hierarchy : sphrList)
                           {
                              // Only hierarchies reported as successful are removed. Nodes that
                              // already have no parent are skipped, so a node is never detached
                              // twice.
                              if (hierarchy.isSuccess() && hierarchy.getNode().getParent() != null)
                              {
                                 SMModel.getInstance().getTreeModel().removeNodeFromParent(
                                    hierarchy.getNode());
                                 // The profile is refreshed once for each removed node. Deleting
                                 // two operations of the same profile therefore refreshes that
                                 // profile twice.
                                 TreeStateManager.getInstance().refreshProfile(
                                    hierarchy.getProfile());
                              }
                           }
                        }
                     });
                  }
                  catch (SwingRunnableException e)
                  {
                     // Uses the update message key to set tree-update failures apart from the
                     // retrieval failures logged by the outer catch.
                     logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                  }
               }
            };
            wizard.setVisible(true);
         }
      }
      catch (SwingRunnableException e)
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      }
   }

   /**
    * Suspend operation.
    */
   static public class SuspendOp extends SumoTreeOperation
   {
      /**
       * Constructor
       *
       * @param stree the tree on which to execute the operation.
       */
      public SuspendOp(STreeComponent stree)
      {
         super(stree);
      }

      @Override
      public void execute()
      {
         suspend(this, stree);
      }

      public boolean isEnabled()
      {
         // Enabled only when the selection holds scheduled-operation nodes and at least one of
         // them is active.
         boolean retVal = isHomogenousSelection(ScheduledOperationNode.class);
         if (retVal)
         {
            // Reset to false so that a selection where nothing is active, or that yields an empty
            // list, disables the action.
            retVal = false;
            final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(this);
            // Called directly in the caller's thread rather than through
            // SwingRunnableHandler.invokeAndWait, as execute() does.
            objectsRunnable.run();
            for (final SPHRHierarchy hierarchy : objectsRunnable
                  .getSphrList())
            {
               // The first active operation settles the result, and the loop stops there.
               if (hierarchy.getScheduledOperation().getState().isActive())
               {
                  retVal = true;
                  break;
               }
            }
         }
         return retVal;
      }

   }

   /**
    * Suspend the selected scheduled operation
    * 
    * @param operation
    *           the operation which is executed.
    * @param stree
    *           the tree on which to execute the operation.
    */
   static public void suspend(SumoTreeOperation operation, STreeComponent stree)
   {
      try
      {
         final OperationOperationsRetrieveSelectedNodesRunnable selectedNodesRunnable =
            new OperationOperationsRetrieveSelectedNodesRunnable(operation);
         SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);

         final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
         SwingRunnableHandler.invokeAndWait(objectsRunnable);

         // Same host-only check as delete. The first host that fails shows one error and stops the
         // action.
         boolean authenticated = true;
         final List<SPHRHierarchy> sphrList = objectsRunnable.getSphrList();
         for (final SPHRHierarchy sphr : sphrList)
         {
            final Profile profile = sphr.getProfile();
            if (!GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
            {
               Dialog.showErrorDialog(null, HOST_ERROR_TITLE,
                  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                     new Object[]{profile.getHost()}));
               authenticated = false;
               break;
            }
         }
         if (authenticated)
         {
            // The whole retrieved list is passed to the wizard, including any operations that are
            // not active.
            final ScheduleSuspendWizard wizard = new ScheduleSuspendWizard(null, true, sphrList);
            wizard.setVisible(true);
         }
      }
      catch (SwingRunnableException e)
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      }
   }

   /**
    * Resume operation.
    */
   static public class ResumeOp extends SumoTreeOperation
   {
      /**
       * Constructor
       *
       * @param stree the tree on which to execute the operation.
       */
      public ResumeOp(STreeComponent stree)
      {
         super(stree);
      }

      @Override
      public void execute()
      {
         resume(this, stree);
      }

      public boolean isEnabled()
      {
         // Mirrors SuspendOp.isEnabled but looks for at least one suspended operation instead of
         // an active one.
         boolean retVal = isHomogenousSelection(ScheduledOperationNode.class);
         if (retVal)
         {
            retVal = false;
            final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(this);
            // Run directly in the caller's thread, as in SuspendOp.isEnabled.
            objectsRunnable.run();
            for (final SPHRHierarchy hierarchy : objectsRunnable
                  .getSphrList())
            {
               if (hierarchy.getScheduledOperation().getState().isSuspended())
               {
                  retVal = true;
                  break;
               }
            }
         }
         return retVal;
      }

   }

   /**
    * Resume the selected scheduled operation
    * 
    * @param operation
    *           the operation which is executed.
    * @param stree
    *           the tree on which to execute the operation.
    */
   static public void resume(SumoTreeOperation operation, STreeComponent stree)
   {
      try
      {
         final OperationOperationsRetrieveSelectedNodesRunnable selectedNodesRunnable =
            new OperationOperationsRetrieveSelectedNodesRunnable(operation);
         SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);

         final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
         SwingRunnableHandler.invokeAndWait(objectsRunnable);

         // Same host-only check as delete and suspend. An empty list still reaches the wizard.
         boolean authenticated = true;
         final List<SPHRHierarchy> sphrList = objectsRunnable.getSphrList();
         for (final SPHRHierarchy sphr : sphrList)
         {
            final Profile profile = sphr.getProfile();
            if (!GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
            {
               Dialog.showErrorDialog(null, HOST_ERROR_TITLE,
                  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                     new Object[]{profile.getHost()}));
               authenticated = false;
               break;
            }
         }

         if (authenticated)
         {
            // The whole retrieved list is passed to the wizard, whatever the state of each
            // operation.
            final ScheduleResumeWizard wizard = new ScheduleResumeWizard(null, true, sphrList);
            wizard.setVisible(true);
         }
      }
      catch (SwingRunnableException e)
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      }
   }

   /**
    * Show properties of the last run operation.
    */
   static public class ShowLastRunOp extends SumoTreeOperation
   {
      /**
       * Constructor
       *
       * @param stree the tree on which to execute the operation.
       */
      public ShowLastRunOp(STreeComponent stree)
      {
         super(stree);
      }

      @Override
      public void execute()
      {
         showLastRun(this);
      }

      public boolean isEnabled()
      {
         // Starts from the single-selection test. If the retrieved list is empty, that result
         // stands unchanged.
         boolean retVal = isSingleSelection(ScheduledOperationNode.class);
         if (retVal)
         {
            final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(this);
            objectsRunnable.run();
            final List<SPHRHierarchy> sphrList = objectsRunnable.getSphrList();
            if (!sphrList.isEmpty())
            {
               // With one hierarchy, the action is enabled only when its scheduled operation has a
               // recorded backup to show.
               retVal = sphrList.get(0).getScheduledOperation().getBackup() != null;
            }
         }
         return retVal;
      }
   }

   /**
    * Display Properties of the backup item which the scheduled op last ran.
    *
    * @param operation the operation which is executed.
    */
   static public void showLastRun(SumoTreeOperation operation)
   {
      try
      {
         // Like refresh, this skips the selected-nodes runnable and reads the first hierarchy from
         // the retrieved objects.
         final RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
         SwingRunnableHandler.invokeAndWait(objectsRunnable);
         final List<SPHRHierarchy> sphrList = objectsRunnable.getSphrList();
         if (!sphrList.isEmpty())
         {
            final SPHRHierarchy hierarchy = sphrList.get(0);
            final Profile profile = hierarchy.getProfile();
            final Repository repository = hierarchy.getRepository();
            // The enablement check makes sure a backup exists when the action is triggered from
            // the tree.
            final Backup backup = hierarchy.getScheduledOperation().getBackup();

            // Access is checked for the host the backup ran on, not the profile's host, and no
            // profile check is made.
            if (GUICredentialManager.getInstance().authenticateUserForHost(
               backup.getHostRunUpon()))
            {
               // BackupOperations shows the dialog, given the backup and the profile and
               // repository that own it.
               BackupOperations.displayBackupProperties(backup, profile, repository);
            }
            else
            {
               // Builds the same host-access title and message as the other methods, filled with
               // the backup's host.
               final String title =
                  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
               final String message = MessageBundle.localizeMessage(
                  GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                  new Object[]{backup.getHostRunUpon()});
               Dialog.showErrorDialog(null, title, message);
            }
         }
      }
      catch (SwingRunnableException e)
      {
         // As in the other actions, a retrieval failure is logged and nothing is shown to the
         // user.
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      }
   }
}
