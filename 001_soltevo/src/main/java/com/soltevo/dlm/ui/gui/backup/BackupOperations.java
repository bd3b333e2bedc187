/*
 * Backs the actions offered on backup nodes of the tree: each nested SumoTreeOperation decides
 * whether it is enabled from the selection and, for most, from the state of the selected backup,
 * and its execute delegates to a public static method that other callers can also use. Every
 * static entry point first runs a RetrieveObjectsRunnable built from the operation through
 * SwingRunnableHandler.invokeAndWait to obtain a list of CBPRHierarchy objects, then works on the
 * first entry (or on all of them, for refresh and delete). The delete, remove-snapshots, verify,
 * mount, unmount and restore paths authenticate the user for the profile's host before showing a
 * wizard. Each of those wizards, and the clone wizard, overrides refresh to update the tree
 * through TreeStateManager inside invokeAndWait. The class-wide state is a static refreshing flag,
 * the logger and the localized host-error title.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.operation.OperationOperations;
import com.soltevo.dlm.ui.gui.snapmanager.RefreshManager;
import com.soltevo.dlm.ui.gui.snapmanager.SMModel;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.backup.delete.BackupDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.mount.BackupMountWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.removeSnapshots.RemoveSnapshotsWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.unmount.BackupUnmountWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.verify.BackupVerifyWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.restore.RestoreWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Contains the operations for backup nodes in the tree.
 * 
 */
public class BackupOperations {
  /**
   * Shared by every static method and every wizard refresh callback; failures while obtaining the
   * hierarchies are logged under the retrieve key, and failures while updating the tree after a
   * wizard are logged under the update key, with no dialog shown in either case.
   */
  private static final NALogger logger = NALogger.getLogger(BackupOperations.class);

  /**
   * Localized once when the class is loaded and reused as the title of every host-access error
   * dialog shown when authentication for a profile's host fails.
   */
  private static final String HOST_ERROR_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);

  /**
   * Private so the class is never instantiated; everything it offers is a static method or a
   * static nested operation class.
   */
  private BackupOperations() {}

  /* guards against a refresh while one is in progress */
  private static boolean refreshing;

  /**
   * The Class RefreshOp.
   */
  @SuppressWarnings("serial")
  public static class RefreshOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      // Uses the homogeneous-selection check instead of the single-selection check used by most
      // other operations here, and refreshBackup loops over every returned hierarchy, so one
      // refresh can cover several selected backup nodes.
      return isHomogenousSelection(BackupNode.class);
    }

    /**
     * Instantiates a new refresh op.
     */
    public RefreshOp(STreeComponent stree) {
      super(stree, null, null);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      // Delegates to the static method so that the same refresh can be started from any
      // SumoTreeOperation, not only from this class.
      refreshBackup(this);
    }
  }

  /**
   * Refreshes the selected backups.
   * 
   * @param operation
   *          the selected operation which provides a linkage to the selected BackupNode
   */
  public static void refreshBackup(final SumoTreeOperation operation) {
    // A call made while a refresh is already running returns without doing anything and without
    // any message; the flag is the only guard and is not otherwise synchronized.
    if (!refreshing) {
      refreshing = true;
      try {
        RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
        // invokeAndWait blocks until the runnable has run on the Swing thread, so the list read
        // from it afterwards is complete.
        SwingRunnableHandler.invokeAndWait(objectsRunnable);

        List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
        // Refreshes each backup in list order; an empty list refreshes nothing but still clears
        // the flag.
        for (CBPRHierarchy bpr : bprs) {
          TreeStateManager.getInstance().refreshBackup(bpr.getBackup());
        }

      } catch (SwingRunnableException e) {
        // A retrieval failure is only logged, and no backup is refreshed.
        logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      } finally {
        // Cleared in finally so that an exception from retrieval or from TreeStateManager cannot
        // leave the flag set and block every later refresh.
        refreshing = false;
      }
    }
  }

  /**
   * The Class BackupPropertiesOp.
   */
  @SuppressWarnings("serial")
  public static class BackupPropertiesOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      // Properties are shown for exactly one backup node, so the static method only ever needs the
      // first hierarchy.
      return isSingleSelection(BackupNode.class);
    }

    /**
     * Instantiates a new backup properties op.
     */
    public BackupPropertiesOp(STreeComponent stree) {
      super(stree);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      displayBackupProperties(this);
    }

  }

  /**
   * Display backup properties.
   * 
   * @param operation
   *          the operation
   */
  public static void displayBackupProperties(final SumoTreeOperation operation) {
    RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
    try {
      SwingRunnableHandler.invokeAndWait(runnable);

      List<CBPRHierarchy> bprs = runnable.getBprs();
      // An empty list opens no properties view; with several entries only the first one is shown.
      if (!bprs.isEmpty()) {
        CBPRHierarchy bpr = bprs.get(0);
        displayBackupProperties(bpr.getBackup(), bpr.getProfile(), bpr.getRepository());
      }
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
    }
  }

  /**
   * Display backup properties.
   * 
   * @param backup
   *          the backup
   * @param profile
   *          the profile
   * @param repository
   *          the repository containing the backup and profile
   */
  public static void displayBackupProperties(final Backup backup, final Profile profile,
      final Repository repository) {
    // The fourth constructor argument is passed as null.
    BackupProperties backupProperties = new BackupProperties(repository, profile, backup, null);
    try {
      // The properties view is registered for refresh events on its profile only for the duration
      // of display(); the finally block removes it whether display() returns or throws, so no
      // listener is left behind.
      RefreshManager.getInstance().addRefreshListener(profile, backupProperties);
      backupProperties.display();
    } finally {
      RefreshManager.getInstance().removeRefreshListener(profile, backupProperties);
    }
  }

  /**
   * The Class DumpOp.
   */
  @SuppressWarnings("serial")
  public static class DumpOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      return isSingleSelection(BackupNode.class);
    }

    /**
     * Instantiates a new dump op.
     */
    public DumpOp(STreeComponent stree) {
      super(stree);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      dump(this);
    }
  }

  /**
   * Dumps the data for the selected backup.
   * 
   * @param operation
   *          the operation
   */
  public static void dump(final SumoTreeOperation operation) {
    // Retrieval and the dump call share one try, but only SwingRunnableException is caught;
    // anything else thrown by the dump propagates to the caller.
    try {
      RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
      SwingRunnableHandler.invokeAndWait(objectsRunnable);
      List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
      if (!bprs.isEmpty()) {
        CBPRHierarchy bpr = bprs.get(0);
        Backup backup = bpr.getBackup();
        Profile profile = bpr.getProfile();
        Repository repository = bpr.getRepository();
        // Passes the host the backup was run upon, its id and its true label rather than the
        // profile's own host, so the dump targets that particular run.
        OperationOperations.dump(repository, backup.getHostRunUpon(), profile, backup.getId(), backup
            .getTrueLabel());
      }
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
    }
  }

  /**
   * The Class DeleteBackupOp.
   */
  @SuppressWarnings("serial")
  public static class DeleteBackupOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      boolean retVal = false;

      // Several backup nodes may be selected for deletion, and the check below passes as soon as
      // any one of them can be deleted.
      if (isHomogenousSelection(BackupNode.class)) {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
        // run() is called directly on the calling thread here, unlike execute paths, which go
        // through invokeAndWait; the same direct call appears in every isEnabled below.
        runnable.run();

        List<CBPRHierarchy> bprs = runnable.getBprs();
        // Stops at the first deletable backup: with three selected backups of which only the
        // second is deletable by the user, the loop sets the result to true on the second and
        // never looks at the third.
        for (CBPRHierarchy hierarchy : bprs) {
          Backup backup = hierarchy.getBackup();
          if (backup != null && backup.isDeletableByUser()) {
            retVal = true;
            break;
          }
        }
      }
      return retVal;
    }

    /**
     * Instantiates a new DeleteBackup op.
     */
    public DeleteBackupOp(STreeComponent stree) {
      super(stree);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      deleteBackup(this, stree);
    }
  }

  /**
   * Show the Delete Backup wizard for the backups selected by the given operation.
   * 
   * @param operation
   *          the operation
   * @param stree
   *          the tree component
   */
  public static void deleteBackup(final SumoTreeOperation operation, STreeComponent stree) {
    try {
      RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
      SwingRunnableHandler.invokeAndWait(objectsRunnable);

      // Passes the whole list, so the wizard receives every selected backup rather than only the
      // first.
      deleteBackup(objectsRunnable.getBprs(), operation, stree);
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
    }
  }

  /**
   * Show the Delete Backup wizard for the given list of BPRs.
   * 
   * @param bprs
   *          a list of BPRs to delete
   */
  public static void deleteBackup(final List<CBPRHierarchy> bprs, final SumoTreeOperation operation, final STreeComponent stree) {
    try {
      RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
      SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
      // The parent node is taken before the wizard opens so that refresh can move the selection
      // there after the deleted nodes disappear.
      final PresentationNode parentNode = selectedNodesRunnable.getParentNode();

      boolean authenticated = true;

      // Authenticates each hierarchy's profile host in list order; two backups of the same profile
      // cause two authentication calls for that host.
      for (CBPRHierarchy bpr : bprs) {
        Profile profile = bpr.getProfile();
        if (!GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost())) {
          // Only the first host that fails is reported, and breaking out means no wizard is shown
          // for any of the selected backups.
          Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, 
              new Object[] { profile.getHost() }));
          authenticated = false;
          break;
        }
      }

      if (authenticated) {
        // The wizard receives the same list objects that refresh later inspects, so the success
        // flag read there is whatever the hierarchies carry after the wizard has run.
        BackupDeleteWizard wizard = new BackupDeleteWizard(null, true, bprs) {
          protected void refresh() {
            try {
              SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                  // The selection moves to the parent before any node is removed, so the tree is
                  // not left with a removed node selected.
                  stree.setSelectionNode(parentNode);
                  for (CBPRHierarchy hierarchy : bprs) {
                    // Only successful deletions change the tree; failed entries keep their node
                    // and their profile is not refreshed.
                    if (hierarchy.isSuccess()) {
                      // A node with no parent is already detached and is not removed again; the
                      // profile is still refreshed.
                      if (hierarchy.getNode().getParent() != null) {
                        SMModel.getInstance().getTreeModel().removeNodeFromParent(hierarchy.getNode());
                      }
                      // Refreshed once per successful entry, so deleting two backups of one
                      // profile refreshes that profile twice.
                      TreeStateManager.getInstance().refreshProfile(hierarchy.getProfile());
                    }
                  }
                }
              });
            } catch (SwingRunnableException e) {
              // Tree update failures after the wizard are logged only; the wizard itself has
              // already finished its work.
              logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
            }
          }
        };
        wizard.setVisible(true);
      }

    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      return;
    }
  }

  /**
   * The Class RemoveSnapshotsOp.
   */
  @SuppressWarnings("serial")
  public static class RemoveSnapshotsOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      boolean retVal = false;

      if (isSingleSelection(BackupNode.class)) {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
        runnable.run();

        List<CBPRHierarchy> bprs = runnable.getBprs();
        for (CBPRHierarchy hierarchy : bprs) {
          Backup backup = hierarchy.getBackup();
          // Enabled only for a successful backup that the user may free and that has not been
          // freed already; a backup that is already freed disables the action even if it is
          // freeable.
          if (backup != null && backup.isSuccessful() && backup.isFreeableByUser()
              && !backup.isFreed()) {
            retVal = true;
            break;
          }
        }
      }
      return retVal;
    }

    /**
     * Instantiates a new Remove Snapshots op.
     */
    public RemoveSnapshotsOp(STreeComponent stree) {
      super(stree);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      removeSnapshots(this, stree);
    }
  }

  /**
   * Shows the Remove Snapshots wizard for the selected backup
   * 
   * @param op
   *          the operation
   * @param stree
   *          the tree component
   */
  public static void removeSnapshots(final SumoTreeOperation op, STreeComponent stree) {
    try {
      RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(op);
      SwingRunnableHandler.invokeAndWait(runnable);
      List<CBPRHierarchy> bprs = runnable.getBprs();
      if (!bprs.isEmpty()) {
        // Takes the first hierarchy again from the runnable rather than from the local list; both
        // refer to the same getBprs result.
        CBPRHierarchy bpr = runnable.getBprs().get(0);
        Backup backup = bpr.getBackup();
        Profile profile = bpr.getProfile();
        Repository repository = bpr.getRepository();
        removeSnapshots(backup, profile, repository);
      }
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      return;
    }
  }

  /**
   * Shows the Remove Snapshots wizard for the specified backup which belongs to the specified profile in the specified repository
   * 
   * @param backup
   *          the backup
   * @param profile
   *          the profile
   * @param repository
   *          the repository
   */
  public static void removeSnapshots(final Backup backup, final Profile profile,
      final Repository repository) {
    // Authentication happens before the wizard is built; on failure the error dialog names the
    // profile's host and no wizard appears.
    if (GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost())) {
      RemoveSnapshotsWizard wizard = new RemoveSnapshotsWizard(null, true, repository, profile,
          backup) {
        protected void refresh() {
          try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
              public void run() {
                // Only this backup's node is refreshed after snapshots are removed, not the whole
                // profile.
                TreeStateManager.getInstance().refreshBackup(backup);
              }
            });
          } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
          }
        }
      };
      wizard.setVisible(true);
    } else {
      Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, 
          new Object[] { profile.getHost() }));
    }
  }

  /**
   * The Class VerifyBackupOp.
   */
  @SuppressWarnings("serial")
  public static class VerifyBackupOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      boolean retVal = false;

      if (isSingleSelection(BackupNode.class)) {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
        runnable.run();

        List<CBPRHierarchy> bprs = runnable.getBprs();
        if (!bprs.isEmpty()) {
          CBPRHierarchy bpr = runnable.getBprs().get(0);
          Backup backup = bpr.getBackup();
          // Verification needs a successful backup that has not been freed; unlike mount and
          // clone, protection state does not make a freed backup verifiable.
          if (backup != null && backup.isSuccessful() && !backup.isFreed()) {
            retVal = true;
          }
        }
      }
      return retVal;
    }

    /**
     * Instantiates a new verify backup op.
     */
    public VerifyBackupOp(STreeComponent stree) {
      super(stree);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      verifyBackup(this);
    }
  }

  /**
   * Verify backup.
   * 
   * @param op
   *          the operation
   */
  public static void verifyBackup(final SumoTreeOperation op) {
    try {
      RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(op);
      SwingRunnableHandler.invokeAndWait(runnable);
      List<CBPRHierarchy> bprs = runnable.getBprs();
      if (!bprs.isEmpty()) {
        CBPRHierarchy bpr = runnable.getBprs().get(0);
        Backup backup = bpr.getBackup();
        Profile profile = bpr.getProfile();
        Repository repository = bpr.getRepository();
        // An empty list opens nothing; otherwise the first backup with its profile and repository
        // is verified.
        verifyBackup(backup, profile, repository);
      }
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      return;
    }
  }

  /**
   * Verify backup.
   * 
   * @param backup
   *          the backup
   * @param profile
   *          the profile
   * @param repository
   *          the repository
   */
  public static void verifyBackup(final Backup backup, final Profile profile,
      final Repository repository) {
    if (GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost())) {
      BackupVerifyWizard wizard = new BackupVerifyWizard(null, true, repository, profile, backup) {
        protected void refresh() {
          try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
              public void run() {
                // Refreshes the profile by repository info and profile name instead of passing the
                // Profile object as the mount, unmount and restore callbacks do.
                TreeStateManager.getInstance().refreshProfile(repository.getRepoInfo(),
                    profile.getName());
              }
            });
          } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
          }
        }
      };
      wizard.setVisible(true);
    } else {
      Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, 
          new Object[] { profile.getHost() }));
    }
  }

  /**
   * The Class MountBackupOp.
   */
  @SuppressWarnings("serial")
  public static class MountBackupOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      boolean retVal = false;

      if (isSingleSelection(BackupNode.class)) {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
        runnable.run();

        List<CBPRHierarchy> bprs = runnable.getBprs();
        if (!bprs.isEmpty()) {
          CBPRHierarchy bpr = runnable.getBprs().get(0);
          Backup backup = bpr.getBackup();

          // A freed backup can still be mounted when its protection state is protected: a
          // successful, freed, protected and unmounted backup gives true, while the same backup
          // with an unprotected state gives false, and any mounted backup gives false.
          if (backup != null && backup.isSuccessful()
              && (!backup.isFreed() || backup.getProtectionState().isProtected())
              && !backup.isMounted()) {
            retVal = true;
          }
        }
      }
      return retVal;
    }

    /**
     * Instantiates a new mount backup op.
     */
    public MountBackupOp(STreeComponent stree) {
      super(stree);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      mountBackup(this);
    }
  }

  /**
   * Mount backup.
   * 
   * @param op
   *          the operation
   */
  public static void mountBackup(final SumoTreeOperation op) {
    try {
      RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(op);
      SwingRunnableHandler.invokeAndWait(runnable);
      List<CBPRHierarchy> bprs = runnable.getBprs();
      if (!bprs.isEmpty()) {
        CBPRHierarchy bpr = runnable.getBprs().get(0);
        Backup backup = bpr.getBackup();
        Profile profile = bpr.getProfile();
        Repository repository = bpr.getRepository();
        // Only the first hierarchy is mounted even if the runnable returned more.
        mountBackup(backup, profile, repository);
      }
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      return;
    }
  }

  /**
   * Mount backup.
   * 
   * @param backup
   *          the backup
   * @param profile
   *          the profile
   * @param repository
   *          the repository
   */
  public static void mountBackup(final Backup backup, final Profile profile,
      final Repository repository) {
    // Mounting requires host authentication for the profile; on failure the dialog names that host
    // and nothing else happens.
    if (GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost())) {
      BackupMountWizard wizard = new BackupMountWizard(null, true, repository, profile, backup) {
        protected void refresh() {
          try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
              public void run() {
                // After mounting, the whole profile is refreshed rather than just this backup
                // node.
                TreeStateManager.getInstance().refreshProfile(profile);
              }
            });
          } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
          }
        }
      };
      wizard.setVisible(true);
    } else {
      Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, 
          new Object[] { profile.getHost() }));
    }
  }

  /**
   * The Class UnmountBackupOp.
   */
  @SuppressWarnings("serial")
  public static class UnmountBackupOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      boolean retVal = false;

      if (isSingleSelection(BackupNode.class)) {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
        runnable.run();

        List<CBPRHierarchy> bprs = runnable.getBprs();
        if (!bprs.isEmpty()) {
          CBPRHierarchy bpr = runnable.getBprs().get(0);
          Backup backup = bpr.getBackup();

          // Enabled only for a successful backup that is currently mounted, the mirror of the
          // mount check.
          if (backup != null && backup.isSuccessful() && backup.isMounted()) {
            retVal = true;
          }
        }
      }
      return retVal;
    }

    /**
     * Instantiates a new unmount backup op.
     */
    public UnmountBackupOp(STreeComponent stree) {
      super(stree);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      unmountBackup(this);
    }
  }

  /**
   * Unmount backup.
   * 
   * @param op
   *          the operation
   */
  public static void unmountBackup(final SumoTreeOperation op) {
    try {
      RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(op);
      SwingRunnableHandler.invokeAndWait(runnable);
      List<CBPRHierarchy> bprs = runnable.getBprs();
      if (!bprs.isEmpty()) {
        CBPRHierarchy bpr = runnable.getBprs().get(0);
        Backup backup = bpr.getBackup();
        Profile profile = bpr.getProfile();
        Repository repository = bpr.getRepository();
        unmountBackup(backup, profile, repository);
      }
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      return;
    }
  }

  /**
   * Unmount backup.
   * 
   * @param backup
   *          the backup
   * @param profile
   *          the profile
   * @param repository
   *          the repository
   */
  public static void unmountBackup(final Backup backup, final Profile profile,
      final Repository repository) {
    // Same authentication gate as mount: failure shows the host error dialog and opens no wizard.
    if (GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost())) {
      BackupUnmountWizard wizard = new BackupUnmountWizard(null, true, repository, profile, backup) {
        protected void refresh() {
          try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
              public void run() {
                // Refreshes the whole profile, as the mount callback does.
                TreeStateManager.getInstance().refreshProfile(profile);
              }
            });
          } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
          }
        }
      };
      wizard.setVisible(true);
    } else {
      Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, 
          new Object[] { profile.getHost() }));
    }
  }

  /**
   * The Class CreateRestoreOp.
   */
  @SuppressWarnings("serial")
  public static class CreateRestoreOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      boolean retVal = false;

      if (isSingleSelection(BackupNode.class)) {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
        runnable.run();

        List<CBPRHierarchy> bprs = runnable.getBprs();
        if (!bprs.isEmpty()) {
          CBPRHierarchy bpr = runnable.getBprs().get(0);
          // Unlike the other checks, a null backup enables restore; otherwise the backup must be
          // successful and its database role must not be standby, so a successful standby backup
          // gives false.
          retVal = bpr.getBackup() == null
              || (bpr.getBackup().isSuccessful() && !bpr.getBackup().getDatabaseRole().isStandby());
        }
      }
      return retVal;
    }

    /**
     * Instantiates a new Restore op.
     */
    public CreateRestoreOp(STreeComponent stree) {
      super(stree);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      createRestore(this);
    }
  }

  /**
   * Invokes the Restore Wizard for the selected Backup
   * 
   * @param operation
   *          the operation
   */
  public static void createRestore(final SumoTreeOperation operation) {
    try {
      RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
      SwingRunnableHandler.invokeAndWait(runnable);
      List<CBPRHierarchy> bprs = runnable.getBprs();
      if (!bprs.isEmpty()) {
        CBPRHierarchy bpr = runnable.getBprs().get(0);
        Backup backup = bpr.getBackup();
        Profile profile = bpr.getProfile();
        Repository repository = bpr.getRepository();
        // The backup may be null here, as the enablement check allows, and is passed on unchanged
        // to restore.
        restore(backup, profile, repository);
      }
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      return;
    }
  }

  /**
   * Invokes the Restore Wizard for the given backup
   * 
   * @param backup
   *          the backup
   */
  public static void restore(final Backup backup, final Profile profile, final Repository repository) {
    // Restore is gated on host authentication for the profile, with the same error dialog on
    // failure.
    if (GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost())) {
      RestoreWizard wizard = new RestoreWizard(null, true, backup, profile, repository) {
        protected void refresh() {
          // do refresh
          try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
              public void run() {
                // After the restore wizard, the whole profile is refreshed so every backup under
                // it is reloaded.
                TreeStateManager.getInstance().refreshProfile(profile);
              }

            });
          } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
          }
        }
      };
      wizard.setVisible(true);
    } else {
      Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, 
          new Object[] { profile.getHost() }));
    }
  }

  /**
   * The Class CreateCloneOp.
   */
  @SuppressWarnings("serial")
  public static class CreateCloneOp extends SumoTreeOperation {
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#isEnabled()
     */
    public boolean isEnabled() {
      boolean retVal = false;

      if (isSingleSelection(BackupNode.class)) {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
        runnable.run();

        List<CBPRHierarchy> bprs = runnable.getBprs();
        if (!bprs.isEmpty()) {
          CBPRHierarchy bpr = runnable.getBprs().get(0);
          Backup backup = bpr.getBackup();
          // Cloning requires a successful, clonable backup that is either not freed or protected;
          // unlike mount, being mounted does not matter.
          if (backup != null && backup.isSuccessful() && backup.isClonable()
              && (!backup.isFreed() || backup.getProtectionState().isProtected())) {
            retVal = true;
          }
        }
      }
      return retVal;
    }

    /**
     * Instantiates a new create clone op.
     */
    public CreateCloneOp(STreeComponent component) {
      super(component);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.util.SumoTreeOperation#execute()
     */
    public void execute() {
      createClone(this);
    }
  }

  /**
   * Opens the clone wizard for the selected backup.
   * 
   * @param operation
   *          the operation
   */
  public static void createClone(final SumoTreeOperation operation) {
    try {
      RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
      SwingRunnableHandler.invokeAndWait(runnable);
      List<CBPRHierarchy> bprs = runnable.getBprs();
      if (!bprs.isEmpty()) {
        CBPRHierarchy bpr = runnable.getBprs().get(0);
        // Passes the first hierarchy's backup, profile and repository straight through; an empty
        // list opens no wizard.
        createClone(bpr.getBackup(), bpr.getProfile(), bpr.getRepository());
      }
    } catch (SwingRunnableException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
      return;
    }
  }

  /**
   * Opens the clone wizard for the given backup.
   * 
   * @param backup
   *          the backup
   * @param profile
   *          the profile defining the backup
   * @param repository
   *          the repository containing the profile and backup
   */
  public static void createClone(final Backup backup, final Profile profile,
      final Repository repository) {
    // Unlike the mount, verify and restore paths, the clone wizard is shown without a host
    // authentication step beforehand.
    CloneWizard wizard = new CloneWizard(null, true, repository, profile, backup) {
      protected void refresh() {
        // do refresh
        try {
          SwingRunnableHandler.invokeAndWait(new Runnable() {
            public void run() {
              // After cloning, only the source backup's node is refreshed, not its profile.
              TreeStateManager.getInstance().refreshBackup(backup);
            }
          });
        } catch (SwingRunnableException e) {
          logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
      }
    };
    wizard.setVisible(true);
  }

}
