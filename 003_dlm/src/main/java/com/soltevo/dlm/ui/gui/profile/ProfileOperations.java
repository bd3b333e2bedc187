/*
 * Tree-menu actions for a selected profile, each a nested operation class whose doExecute (except
 * LoadBackupsOp's) calls a static helper here. Most helpers follow the same path. First they hand
 * a RetrieveObjectsRunnable to SwingRunnableHandler.invokeAndWait and read the profile and
 * repository from it after that call returns. Then they open a wizard or the properties dialog.
 * After it returns, most notify SMOModel inside a second invokeAndWait. A SwingRunnableException
 * from either step is caught and logged, so nothing reaches the caller, and a failure in the
 * follow-up step leaves the earlier work in place.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.OneClickCloneWizard;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpSettings;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.ui.gui.wizards.profile.check.ProfileCheckWizard;
import com.soltevo.dlm.ui.gui.wizards.profile.delete.ProfileDeleteWizard;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

public class ProfileOperations {
  private static final SMOLogger logger = GlobalContext.getLogger(Backup.class);
  private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

  private static final String PROFILE_DELETE_TITLE = MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.profile.deleteTitle");
  private static final String PROFILE_DELETE_WARNING = MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.profile.deletePrompt");
  private static final String PROFILE_DELETE_FAIL = MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.profile.deleteFailed");
  private static final String PROFILE_DELETE_SUCCESS = MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.profile.deleteSuccess");
  private static final String PROFILE_CHECK_TITLE = MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.profile.checkTitle");
  private static final String PROFILE_CHECK_FAIL = MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.profile.checkFailed");
  private static final String PROFILE_CHECK_SUCCESS = MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.profile.checkSuccess");

  /**
   * Holds only static helpers and nested operation classes, so it is never instantiated.
   */
  private ProfileOperations() {}
  /**
   * Opens the dump wizard for the selected profile.
   */
  public static class DumpOp extends BaseProfileOperation {
	public DumpOp(STreeComponent stree) {
		super(stree);
	}

	@Override
	public void doExecute() {
		dump(this);          
	}
	  
	/**
	 * Enabled only when the inherited isSingleSelection check passes for ProfileNode, because the
	 * helper reads its profile from the first focused node.
	 */
	@Override
    public boolean isEnabled() { 
        return isSingleSelection(ProfileNode.class); 
    }
  }
  
  /**
   * Prefills the dump wizard with the profile's name and host, then shows it. No tree refresh
   * follows. A retrieve failure here is logged under the update message key.
   */
  public static void dump(final SumoTreeOperation operation) {
	  try {
		  //fetch the profile object
		  RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation, true, true);
	      // The runnable's fields are filled during this call, so getProfile must only be read
	      // after it returns.
	      SwingRunnableHandler.invokeAndWait(objectsRunnable);
	      final Profile profile = objectsRunnable.getProfile();
	      
	      final DumpWizard wizard = new DumpWizard(null, true);
	      DumpSettings settings = wizard.getSettings();
	      // The settings are filled before setVisible so the wizard opens already bound to this
	      // profile and its server host.
	      settings.setProfileName(profile.getName());
          settings.setServerHostName(profile.getHost());
          
          wizard.setVisible(true);
     } catch (SwingRunnableException e) {
         logger.error("ui.gui.errorMessage.updateErrorMessage", e);
     }  
  }
  
  /**
   * Opens the properties dialog for the selected profile.
   */
  public static class ProfilePropertiesOp extends BaseProfileOperation {
	public ProfilePropertiesOp(STreeComponent stree) {
		super(stree);
	}

	@Override
	protected void doExecute() {
		profileProperty(this);		
	}
	    
	@Override
    public boolean isEnabled() { 
        return isSingleSelection(ProfileNode.class); 
    }
  }
  
  /**
   * Shows the ProfileProperties dialog built from the selected profile and its parent repository.
   * Once display returns, it tells SMOModel that the focused node changed, so edits saved from the
   * dialog show up in the tree.
   */
  public static void profileProperty(final SumoTreeOperation operation) {
	  try {
		RetrieveObjectsRunnable runnable = 
		  new RetrieveObjectsRunnable(operation, true, true);
	      SwingRunnableHandler.invokeAndWait(runnable);
	      
	      // A null frame is passed, so the dialog has no owner window.
	      ProfileProperties properties = new ProfileProperties(runnable.getProfile(), 
              null, runnable.getRepository());
	      properties.display();
	      
	      // The change notice has its own try, so a failure there is logged under the update key
	      // rather than as a retrieve error.
	      try {
	          SwingRunnableHandler.invokeAndWait(new Runnable() {
	              public void run() {
	                  SMOModel.fireNodeChanged(operation.getFocusedSelectionNode());
	              }
	          });
	      } catch (SwingRunnableException e) {
	          logger.error("ui.gui.errorMessage.updateErrorMessage", e);
	      }
      } catch (SwingRunnableException e) {
          logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
      }
  }
  
  /**
   * Opens the profile check wizard for the selected profile.
   */
  public static class CheckProfileOp extends BaseProfileOperation {
	public CheckProfileOp(STreeComponent stree) {
		super(stree);
	}

	@Override
	protected void doExecute() {
		checkProfile(this);		
	}
	    
	@Override
    public boolean isEnabled() { 
        return isSingleSelection(ProfileNode.class); 
    }  
  }

  /**
   * Fetches the profile and repository, then shows the check wizard with them. No tree refresh
   * follows.
   */
  public static void checkProfile(final SumoTreeOperation operation) {
	try {
	  RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation, true, true);
      SwingRunnableHandler.invokeAndWait(objectsRunnable);
      final Profile profile = objectsRunnable.getProfile();
      final Repository repos = objectsRunnable.getRepository();
      
      final ProfileCheckWizard wizard = new ProfileCheckWizard(null, true, repos, profile);
      wizard.setVisible(true);
	}  catch (SwingRunnableException e) {
       logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
    }
  }
  
  /**
   * Deletes the selected profile through the delete wizard and then updates the tree.
   */
  public static class DeleteProfileOp extends BaseProfileOperation {
	public DeleteProfileOp(STreeComponent stree) {
		super(stree);
	}

	@Override
	protected void doExecute() {
		deleteProfile(this, stree);
	}
	  
	@Override
	public boolean isEnabled() {
		return isSingleSelection(ProfileNode.class);
	}  
  }
  
  /**
   * The nodes are gathered in two passes, first the selection and its parent, then the profile and
   * repository. After the wizard, the tree is changed only on success.
   */
  public static void deleteProfile(final SumoTreeOperation operation, final STreeComponent stree) {
	try {
	  // The selected nodes and their parent are captured before the wizard runs, because they are
	  // needed afterwards to remove the nodes and to move the selection.
	  RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
	  SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
	  final PresentationNode parentNode = selectedNodesRunnable.getParentNode();
	      
	  final PresentationNode[] nodes = selectedNodesRunnable.getFocusedSelectionNodes();
	  RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation, true, true);
      SwingRunnableHandler.invokeAndWait(objectsRunnable);
      final Profile profile = objectsRunnable.getProfile();
      final Repository repos = objectsRunnable.getRepository();
      
      ProfileDeleteWizard wizard = new ProfileDeleteWizard(null, true, repos, profile);
      wizard.setVisible(true);
      SMOResult result = wizard.getResult();
      // The tree is changed only for a non-null result with error code 0. A null result or any
      // other code leaves it untouched.
      if (result != null && result.getErrorCode() == 0) {
    	  try {
    		  SwingRunnableHandler.invokeAndWait(new Runnable() {
    			  public void run() {
    				  // The nodes are removed first, then the parent is selected so the selection
    				  // no longer names a removed node, and last the repository is refreshed.
    				  SMOModel.getTreeModel().removeNodes(nodes);
    				  stree.setSelectionNode(parentNode);
    				  SMOModel.refreshRepository(repos);
    			  }
    		  });
    	  }  catch (SwingRunnableException e) {
    		  logger.error("ui.gui.errorMessage.updateErrorMessage", e);
    	  }
      }
	} catch (SwingRunnableException e) {
      logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
    }
  }
  
  /**
   * Opens the backup wizard for the selected profile.
   */
  public static class CreateBackupOp extends BaseProfileOperation {
	public CreateBackupOp(STreeComponent stree) {
		super(stree);
	}

	@Override
	public void doExecute() {
		createBackup(this);
	}
	  
	@Override
    public boolean isEnabled() { 
        return isSingleSelection(ProfileNode.class); 
    }
  }
  
  /**
   * Shows the backup wizard. After it returns, the profile is refreshed in SMOModel whatever the
   * wizard's outcome, since no result is checked.
   */
  public static void createBackup(final SumoTreeOperation operation) {
	try {
	  RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation, true, true);
      SwingRunnableHandler.invokeAndWait(objectsRunnable);
      final Profile profile = objectsRunnable.getProfile();
      final Repository repos = objectsRunnable.getRepository();
      
      final BackupWizard wizard = new BackupWizard(null, true, repos, profile);
      wizard.setVisible(true);
      
      try {
          SwingRunnableHandler.invokeAndWait(new Runnable() {
              public void run() {
                 SMOModel.refreshProfile(profile);
              }
          });
      } catch (SwingRunnableException e) {
          logger.error("ui.gui.errorMessage.updateErrorMessage", e);
      }
    } catch (SwingRunnableException e) {
      logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
    } 
  }
  
  public static class LoadBackupsOp extends BaseProfileOperation {
	public LoadBackupsOp(STreeComponent stree) {
		super(stree);
	}

	@Override
	protected void doExecute() {
	}
	  
	@Override
    public boolean isEnabled() { 
        return isSingleSelection(ProfileNode.class); 
    }
  }
  
  /**
   * Opens the one-click clone wizard for the selected profile.
   */
  public static class CreateCloneOp extends BaseProfileOperation {
	public CreateCloneOp(STreeComponent stree) {
		super(stree);
	}

	@Override
	public void doExecute() {
		createClone(this);
	}
	  
	@Override
    public boolean isEnabled() { 
        return isSingleSelection(ProfileNode.class); 
    }
  }
  
  /**
   * Shows the clone wizard. After it returns, the profile is refreshed in SMOModel whatever the
   * outcome, as createBackup does.
   */
  public static void createClone(final SumoTreeOperation operation) {
	try {
	  RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation, true, true);
      SwingRunnableHandler.invokeAndWait(objectsRunnable);
      final Profile profile = objectsRunnable.getProfile();
      final Repository repos = objectsRunnable.getRepository();
      
      final OneClickCloneWizard wizard = new OneClickCloneWizard(null, true, repos, profile);
      wizard.setVisible(true);
      
      try {
          SwingRunnableHandler.invokeAndWait(new Runnable() {
              public void run() {
                 SMOModel.refreshProfile(profile);
              }
          });
      } catch (SwingRunnableException e) {
          logger.error("ui.gui.errorMessage.updateErrorMessage", e);
      }
    } catch (SwingRunnableException e) {
      logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
    } 
  }
}
