/*
 * Provides the tree actions for repository nodes: adding an existing repository, creating one,
 * dump, showing properties, adding a profile, removing, upgrading, refreshing everything, and an
 * authentication action whose execution does nothing. Each action class either overrides execute
 * or implements doExecute from BaseRepositoryOperation. Several of them delegate to a public
 * static helper here, so the same behaviour can be started from any SumoTreeOperation. The helpers
 * read the selection through RetrieveSelectedNodesRunnable and RetrieveObjectsRunnable via
 * SwingRunnableHandler.invokeAndWait. They then show a wizard or dialog and read its outcome once
 * setVisible(true) returns, and finally change or refresh SMOModel inside another invokeAndWait.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileWizard;
import com.soltevo.dlm.ui.gui.wizards.repository.RepositorySettings;
import com.soltevo.dlm.ui.gui.wizards.repository.RepositoryWizard;
import com.soltevo.dlm.ui.gui.wizards.repository.delete.RepositoryDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.repository.upgrade.RepositoryUpgradeWizard;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.List;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Tree operations for managing repositories.
 */
public class RepositoryOperations {
	
	private static final SMOLogger logger = GlobalContext.getLogger(Backup.class);
	private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

	/**
	 * Only static helpers and nested operation classes live here, so the class itself is never
	 * instantiated.
	 */
	private RepositoryOperations(){
		
	}

	/**
	 * <Code>AddRepositoryOp</Code> class that shows the dialog for adding an existing repository.
	 */
	public static class AddRepositoryOp extends SumoTreeOperation {
		public AddRepositoryOp(STreeComponent stree) {
			super(stree);
		}

		/**
		 * Opens the add dialog with no owner frame. Only when the dialog was neither cancelled nor
		 * aborted is the repository it produced turned into a RepositoryNode, added to the tree
		 * and followed by a full model refresh, all on the event thread.
		 */
		public void execute() {
			RepositoryLoginDialog dialog = new AddRepositoryDialog(null, MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.repository.addTitle"));
			dialog.setVisible(true);
			
			if(!dialog.isCancelledOrAborted()){
				final Repository repository = dialog.getNewRepo();
				
				try {
					SwingRunnableHandler.invokeAndWait(new Runnable() {
						public void run() {
							PresentationNode root = SMOModel.getTreeModel().getRootNode();
							// Passing root.getChildCount() as the index appends the new node after
							// every existing child of the root; for example, with 3 children it
							// lands at index 3.
							SMOModel.getTreeModel().addNode(root, new RepositoryNode(repository), root.getChildCount());
							SMOModel.refresh();
						}
					});
				} catch (SwingRunnableException e) {
					// A failed tree update is printed and logged, but not rethrown, so the dialog
					// result is simply not shown in the tree.
					e.printStackTrace();
					logger.error("ui.gui.errorMessage.updateErrorMessage",e);
				}
			}
		}

		@Override
		public boolean isEnabled() {
			return true;
		}
	}


	/**
	 * <Code>CreateRepositoryOp</Code> class that shows wizard form for creating new repository.
	 */
	public static class CreateRepositoryOp extends SumoTreeOperation {
		public CreateRepositoryOp(STreeComponent stree) {
			super(stree);
		}

		/**
		 * After the wizard closes without cancellation, each stored repository whose user, host
		 * and SID match the wizard's user name, host and database name is flagged as authenticated
		 * and has its version read. Then the whole model is refreshed once.
		 */
		public void execute() {
			RepositoryWizard wizard = new RepositoryWizard(null, true);

			wizard.setVisible(true);
			
			if (!wizard.isCancelled()) {
				List<Repository> repositories = RepositoryStore.getRepositories();
				RepositorySettings settings = wizard.getSettings();
				String username = settings.getUserName();
				String host = settings.getHostName();
				String dbName = settings.getDbName();

				// A ValidationException from the comparison affects only that one repository; the
				// loop continues with the next entry.
				for (final Repository repository : repositories) {
					try {
						if (Repository.areRepositoriesEqual(repository.getUserName(), repository.getHost(),
						                                    repository.getSid(), username, host, dbName)) {
							// The flag and the version read happen while holding the repository's
							// own monitor, so any other code that locks the same object sees them
							// as one step.
							synchronized(repository) {
								repository.setAuthenticated(true);
								repository.getVersion();
							}
						}
					} catch (ValidationException e) {
						// ignored; this repository is treated as not matching
					}
				}

				// The refresh runs once after the loop, not per match, and on the event thread
				// because it touches the Swing tree model.
				try {
					SwingRunnableHandler.invokeAndWait(new Runnable() {
						public void run() {
							SMOModel.refresh();
						}
					});
				} catch (SwingRunnableException e) {
					logger.error("ui.gui.errorMessage.updateErrorMessage",e);
				}
			}
		}

		@Override
		public boolean isEnabled() {
			return true;
		}
	}
	
	
	/**
	 * <Code>DumpOp</Code> class that shows wizard form for doing dump.
	 */
	public static class DumpOp extends BaseRepositoryOperation {
		public DumpOp(STreeComponent stree) {
			super(stree);
		}

		@Override
		public void doExecute() {
			dump(this);
		}

		@Override
		public boolean isEnabled() {
			boolean retVal = false;
			// The check needs exactly one selected RepositoryNode. Only then does
			// RetrieveObjectsRunnable, run directly on the calling thread, yield that node's
			// repository. Dump is allowed only for an authenticated repository that does not need
			// an upgrade.
			if (isSingleSelection(RepositoryNode.class)) {
				RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
				runnable.run();
				Repository guiRepo = runnable.getRepository();
				retVal = guiRepo.isAuthenticated() && !guiRepo.isNeedsUpgrade();
			}
			return retVal;
		}
	}


	/**
	 * The operation argument is not read. The dump wizard is opened with no parent frame and takes
	 * no repository from the selection.
	 */
	public static void dump(SumoTreeOperation operation) {
		new DumpWizard(null, true).setVisible(true);
	}

	
	/**
	 * <Code>RepositoryPropertiesOp</Code> class that shows repository properties form.
	 */
	public static class RepositoryPropertiesOp extends BaseRepositoryOperation {
		public RepositoryPropertiesOp(STreeComponent stree) {
			super(stree);
		}

		@Override
		protected void doExecute() {
			repositoryProperty(this);
		}

		@Override
		public boolean isEnabled() {
			boolean retVal = false;
			if (isSingleSelection(RepositoryNode.class)) {
				RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
				runnable.run();
				final Repository guiRepo = runnable.getRepository();
				retVal = guiRepo.isAuthenticated() && !guiRepo.isNeedsUpgrade();
			} 
			return retVal;
		}
	}
	
	/**
	 * The selected repository is fetched on the event thread before the dialog is built. If that
	 * fetch fails, the error is logged and no dialog appears.
	 */
	public static void repositoryProperty(SumoTreeOperation operation) {
		try {
			RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
			SwingRunnableHandler.invokeAndWait(runnable);
			RepositoryProperties propertiesDialog = new RepositoryProperties(runnable.getRepository(), null);
			propertiesDialog.display();
		} catch (SwingRunnableException e) {
			logger.error("ui.gui.errorMessage.updateErrorMessage",e);
		}
	}

	
	/**
	 * <Code>AddProfileOp</Code> class that enables add profile in repository.
	 */
	public static class AddProfileOp extends BaseRepositoryOperation {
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
			if (isSingleSelection(RepositoryNode.class)) {
				RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
				runnable.run();
				final Repository guiRepo = runnable.getRepository();
				retVal = guiRepo.isAuthenticated() && !guiRepo.isNeedsUpgrade();
			} 
			return retVal;
		}
	}

	/**
	 * Opens the profile wizard for the selected repository and afterwards refreshes just that
	 * repository in the model, whatever the wizard's outcome. The two catch blocks tell apart a
	 * failed selection read (retrieve message) from a failed refresh (update message).
	 */
	public static void addProfile(SumoTreeOperation operation) {

		RetrieveObjectsRunnable runnable;
		try {
			runnable = new RetrieveObjectsRunnable(operation);
			SwingRunnableHandler.invokeAndWait(runnable);
			final Repository repository = runnable.getRepository();
			ProfileWizard wizard = new ProfileWizard(null, true, repository);
			wizard.setVisible(true);

			try {
				SwingRunnableHandler.invokeAndWait(new Runnable() {
					public void run() {
						SMOModel.refreshRepository(repository);
					}
				});
			} catch (SwingRunnableException e) {
				logger.error("ui.gui.errorMessage.updateErrorMessage",e);
			}
		} catch (SwingRunnableException e) {
			logger.error("ui.gui.errorMessage.retrieveErrorMessage",e);
		}
	}


	/**
	 * <Code>RemoveRepositoryOp</Code> class that shows the remove repository dialog
	 */
	public static class RemoveRepositoryOp extends BaseRepositoryOperation {
		public RemoveRepositoryOp(STreeComponent stree) {
			super(stree);
		}

		@Override
		public void doExecute() {
			removeRepository(this, stree);
		}

		@Override
		public boolean isEnabled() {
			boolean retVal = false;
			// Same gate as dump and properties: one selected RepositoryNode, authenticated and not
			// needing an upgrade.
			if (isSingleSelection(RepositoryNode.class)) {
				RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
				runnable.run();
				Repository guiRepo = runnable.getRepository();
				retVal = guiRepo.isAuthenticated() && !guiRepo.isNeedsUpgrade();
			}
			return retVal;
		}
	}
	
	/**
	 * The selected nodes and their parent are captured before the delete wizard opens, so the same
	 * nodes can be removed and the parent selected once deletion is confirmed.
	 */
	public static void removeRepository(SumoTreeOperation operation, final STreeComponent stree) {
		RetrieveSelectedNodesRunnable selectedNodesRunnable;

		try {
			selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
			SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
			final PresentationNode parentNode = selectedNodesRunnable.getParentNode();
			final PresentationNode[] nodes = selectedNodesRunnable.getFocusedSelectionNodes();

			RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
			SwingRunnableHandler.invokeAndWait(runnable);

			Repository repository = runnable.getRepository();
			RepositoryDeleteWizard wizard = new RepositoryDeleteWizard(null, true, repository);
			wizard.setVisible(true);

			// A cancelled wizard leaves both the read-only cache and the tree as they were.
			if (!wizard.isCancelled()) {
				try {
					// The read-only repository cache is closed off the event thread, before the
					// nodes leave the tree. A SwingRunnableException from the later tree update is
					// logged with the update message.
					ReadOnlyRepositoryCacheManager.getInstance().closeRepository();

					SwingRunnableHandler.invokeAndWait(new Runnable() {
						public void run() {
							SMOModel.getTreeModel().removeNodes(nodes);
							// Selecting the former parent leaves the tree with a valid selection
							// after the selected nodes are removed.
							stree.setSelectionNode(parentNode);
							SMOModel.refresh();
						}
					});
				} catch (SwingRunnableException e) {
					logger.error("ui.gui.errorMessage.updateErrorMessage",e);
				}
			}
		} catch (SwingRunnableException e) {
			logger.error("ui.gui.errorMessage.retrieveErrorMessage",e);
		}
	}
	
	/**
	 * <Code>UpgradeRepositoryOp</Code> class that shows the upgrade repository dialog
	 */
	public static class UpgradeRepositoryOp extends BaseRepositoryOperation {
		public UpgradeRepositoryOp(STreeComponent stree) {
			super(stree);
		}

		@Override
		public void doExecute() {
			upgradeRepository(this, stree);
		}

		@Override
		public boolean isEnabled() {
			boolean retVal = false;
			if (isSingleSelection(RepositoryNode.class)) {
				RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
				runnable.run();
				Repository guiRepo = runnable.getRepository();
				// Unlike the other repository actions, upgrade stays enabled for a repository that
				// needs upgrading; only authentication is required.
				retVal = guiRepo.isAuthenticated();
			}
			return retVal;
		}
	}
	
	/**
	 * Shows the upgrade wizard for the selected repository. Whether or not it was cancelled, the
	 * repository is then flagged for a fresh upgrade check and its node is refreshed, so its
	 * needs-upgrade state can change the enabled actions.
	 */
	public static void upgradeRepository(SumoTreeOperation operation, final STreeComponent stree) {
		RetrieveSelectedNodesRunnable selectedNodesRunnable;

		try {
			selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
			SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
			selectedNodesRunnable.getParentNode();
			selectedNodesRunnable.getFocusedSelectionNodes();

			RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
			SwingRunnableHandler.invokeAndWait(runnable);

			final Repository repository = runnable.getRepository();
			RepositoryUpgradeWizard wizard = new RepositoryUpgradeWizard(null, true, repository);
			wizard.setVisible(true);
			
			// Mark the repository for a new upgrade check
			repository.setCheckIfNeedsUpgrade(true);
			try {
				SwingRunnableHandler.invokeAndWait(new Runnable() {
					public void run() {
						SMOModel.refreshRepository(repository);
					}
				});
			} catch (SwingRunnableException e) {
				logger.error("ui.gui.errorMessage.updateErrorMessage",e);
			}
		} catch (SwingRunnableException e) {
			logger.error("ui.gui.errorMessage.retrieveErrorMessage",e);
		}
	}
	
	/**
	 * <Code>RefreshAllOp</Code> class that refreshes all repositories.
	 */
	public static class RefreshAllOp extends SumoTreeOperation {
		/**
		 * Built with no tree component, so the operation is not bound to a particular tree or
		 * selection.
		 */
		public RefreshAllOp(){
			super(null, null, null);
		}

		public void execute() {
			refreshAllRepositories(this);
		}

		@Override
		public boolean isEnabled() {
			return true;
		}
	}

	/**
	 * The operation argument is not used; the refresh of every repository is done by
	 * Repository.refreshAllRepositories.
	 */
	public static void refreshAllRepositories(SumoTreeOperation operation) {
		Repository.refreshAllRepositories();
	}
	
	/**
	 * <Code>AuthRepoOp</Code> class for a single selected repository; its execution does nothing. This class extends from <Code>BaseRepositoryOperation</Code>.
	 */
	public static class AuthRepoOp extends BaseRepositoryOperation {
		public AuthRepoOp(STreeComponent stree) {
			super(stree);
		}

		@Override
		protected void doExecute() {
		}
		
		@Override
		public boolean isEnabled() {
			// Enabled for any single selected RepositoryNode, with no check of authentication or
			// upgrade state.
			return isSingleSelection(RepositoryNode.class);
		}
	}
}
