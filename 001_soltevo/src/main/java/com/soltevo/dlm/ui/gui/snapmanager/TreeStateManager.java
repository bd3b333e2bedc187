package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.monitor.MonitorTreeModel;
import com.soltevo.dlm.ui.gui.monitor.MonitorView;
import com.soltevo.dlm.ui.gui.poller.PollerManager;
import com.soltevo.dlm.ui.gui.schedule.ScheduleTreeModel;
import com.soltevo.dlm.ui.gui.schedule.ScheduleView;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.CloneSplit;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operations;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.SumoApp;

/**
 * TreeStateManager represents codes that update representations of the model. It should be
 * able to refresh model's states that may changed.
 *
 */
public class TreeStateManager
{
   // the logger for this class
   private NALogger logger = NALogger.getLogger(TreeStateManager.class);

   // the singleton instance
   private static TreeStateManager instance = new TreeStateManager();

   
   /**
    * The constructor of TreeStateManager.
    *
    */
   private TreeStateManager() { }

   
   /**
    * Returns the singleton instance of TreeStateManager.
    * @return the singleton instance of TreeStateManager
    */
   public synchronized static TreeStateManager getInstance()
   {
      if (instance == null)
         instance = new TreeStateManager();
      return instance;
   }

   
   /**
    * Refresh the tree model. The Root is populated from scratch, losing all the objects
    * already contained. Call this method to update all repositories and profiles.
    */
   public void refresh() 
   {
      try
      {
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {
            public void run() 
            {
               // The raw repository poller is asked for new profiles first. SMModel, then the
               // monitor model, then the schedule model rebuild after it, in that order.
               logger.internal("Calling refresh...");
               
               // we anticipate that there was some sort of change, so tell the poller to update
               // its repositories and profiles immediately
               PollerManager.getInstance().getRawRepositoryPoller().updateProfiles();
               
               // update our in-memory model to match
               SMModel.getInstance().refresh();
               MonitorTreeModel.getInstance().refresh();
               ScheduleTreeModel.getInstance().refresh();
            }
         });
      }
      catch (SwingRunnableException e) 
      {
         // A failure in the event-thread step is only logged. The caller returns normally and gets
         // no sign that the views were not refreshed.
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }
   
   
   /**
    * Refresh all the repositories that have already been loaded. The refresh is 
    * asynchronous and the connections with the repositories will terminate once all 
    * repositories have been refreshed.
    */
   public void refreshRepositoriesNodes() 
   {
      // This form updates neither poller. Only loaded repositories and the tab models are
      // refreshed.
      this.refreshRepositoriesNodes(false, false);
   }   
   
   
   /**
    * Refresh all the repositories that have already been loaded. The refresh is 
    * asynchronous and the connections with the repositories will terminate once all 
    * repositories have been refreshed.
    * @param updateRootPoller flag to update root poller
    * @param updateRepositoryPoller flag to update repository poller
    */
   public void refreshRepositoriesNodes(boolean updateRootPoller, boolean updateRepositoryPoller) 
   {
      logger.internal("Calling refreshRepositoriesNodes...");
      
      // we anticipate that there was some sort of change, so tell the pollers to update
      // their repositories and profiles immediately
      if (updateRootPoller)
         PollerManager.getInstance().getRootPoller().updateRepositories();
      // Each poller is updated only when its flag is set. The two flags are independent.
      if (updateRepositoryPoller)
         PollerManager.getInstance().getRawRepositoryPoller().updateProfiles();
      
      // during the refresh we want to display that something has changed
      List<Repository> repositories = Root.getRepositories();
      for(Repository repository : repositories)
      {
         // Repositories that are not loaded are skipped entirely. Only loaded ones are handed to
         // Root.refreshRepository.
         if(repository.isLoaded()) // and only in loaded repositories
         {
            // calling this method triggers a new connection to the repository (that will be 
            // disconnected once the thread ends its job); the refresh is asynchronous, some
            // failures (about the connection failing for example) are avoided (the thread is 
            // not blocked)
            Root.refreshRepository(this, repository);
         }
      }
      
      // and perform tree actions specific to the different tabs
      try
      {
         // Root.refreshRepository has already been called for every loaded repository before the
         // tab models refresh their root nodes here.
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {
            public void run()
            {
               // display the tree view whose view is active first
               List<AbstractTreeModel> treeModels = getTreeModelsInOrder();
               // iterate over the list of tree models and perform appropriate refresh action
               for(AbstractTreeModel model : treeModels)
                  model.refreshRootNode();
            }
         });
      }
      catch(SwingRunnableException e) 
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }
   
   
   /**
    * Gets the tree models for the current tab order. This is useful for controlling the
    * order in which tasks are executed first on trees in the current tab.
    * @return the tree models for the current tab order
    */
   private List<AbstractTreeModel> getTreeModelsInOrder() 
   {
      List<AbstractTreeModel> treeModels = new ArrayList<AbstractTreeModel>();
      // This assumes the running application is a SnapManager. Any other application type makes
      // this cast fail.
      BaseViewer currentView = ((SnapManager)SumoApp.getCurrentApp()).getBrowser().getCurrentView();
      // If the current view is none of the three viewer types, the returned list is empty. Every
      // caller that loops over it then updates no tab model.
      if (currentView instanceof SMViewer) 
      {
         // put the snap manager model first
         treeModels.add(SMModel.getInstance());
         treeModels.add(MonitorTreeModel.getInstance());
         treeModels.add(ScheduleTreeModel.getInstance());
      }
      else if (currentView instanceof MonitorView) 
      {
         // put the monitor model first
         treeModels.add(MonitorTreeModel.getInstance());
         treeModels.add(SMModel.getInstance());
         treeModels.add(ScheduleTreeModel.getInstance());
      }
      else if (currentView instanceof ScheduleView) 
      {
         // put the schedule model first
         treeModels.add(ScheduleTreeModel.getInstance());
         treeModels.add(SMModel.getInstance());
         treeModels.add(MonitorTreeModel.getInstance());
      }   
      // Whichever of the three views is current, all three models are returned. Only the first
      // position changes.
      return treeModels;
   }

   
   /**
    * Refreshes the specified repository tree nodes and its children and informs the
    * repository poller to update its profiles. The repository must be fully populated.
    * The refresh is asynchronous. The node is set to selected.
    * @param repository the repository to refresh
    */
   public void refreshRepository(final Repository repository)
   {
      // This form selects the repository (setCheck true) and passes true for updatePoller.
      this.refreshRepository(repository, true, true);
   }
   
   
   /**
    * Refreshes the specified repository tree nodes and its children and informs the
    * repository poller to update its profiles. The repository must be fully populated.
    * The refresh is asynchronous.
    * @param repository the repository to refresh or remove
    * @param setCheck sets the repository to be selected or to be unselected
    * @param updatePoller update the poller to notify it there was a change
    */
   public void refreshRepository(final Repository repository, final boolean setCheck, boolean updatePoller) 
   {
      logger.internal("Calling refreshRepository with " + repository + "...");
      
      // we anticipate that there was some sort of change, so tell the pollers to update
      // their repositories and profiles immediately
      Root.refreshRepository(this, repository);
      // The steps run in this order: Root first, then the raw repository poller if updatePoller is
      // set, then each profile through RefreshManager, and finally the tab models on the event thread.
      if (updatePoller)
         PollerManager.getInstance().getRawRepositoryPoller().updateProfiles();
      
      // refresh all hosts in this repository
      List<Host> hosts = repository.getHosts();
      // A repository with a null host list, or a host with a null profile list, is skipped without
      // error.
      if(hosts != null)
         for(Host host : hosts)
         {
            // refresh all profiles for this host
            List<Profile> profiles = host.getProfiles();
            if(profiles != null)
               for(Profile profile : profiles)
                  RefreshManager.getInstance().refresh(profile);
         }
      
      // update within the event dispatch thread
      try
      {
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {   
            // setCheck is passed to every tab model. It decides whether the repository ends up
            // selected or unselected.
            public void run()
            {
               // perform tree actions specific to the different tabs
               List<AbstractTreeModel> treeModels = getTreeModelsInOrder();
               // iterate over the list of tree models and perform appropriate refresh action
               for(AbstractTreeModel model : treeModels)
                  model.refreshRepository(repository, setCheck);
            }
         });
      }
      catch (SwingRunnableException e) 
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }
   
   
   /**
    * Refreshes the repository matching the given connection information. The loaded
    * repositories are searched for the connection information and the repository
    * found is refreshed.
    * @param connectionInfo the connection information
    */
   public void refreshRepository(PasswordlessConnectionInfo connectionInfo)
   {
      // get the repository
      Repository repository = Root.getRepository(connectionInfo);
      
      // refresh it
      this.refreshRepository(repository);
   }

   
   /**
    * Refreshes the specified host tree nodes and all child nodes. Also, informs the
    * repository poller to update its profiles. The host must be fully populated. The
    * refresh is asynchronous.
    * @param host the host to refresh
    */
   public void refreshHost(final Host host) 
   {
      // The host must not be null, because its name is read before anything else is done.
      logger.internal("Calling refreshHost with " + host.getName() + "...");
      
      // we anticipate that there was some sort of change, so tell the pollers to update
      // their repositories and profiles immediately
      Root.refreshHost(this, host);
      PollerManager.getInstance().getRawRepositoryPoller().updateProfiles();
      
      // update the tree
      List<Profile> profiles = host.getProfiles();
      // Profiles are refreshed only after Root and the raw repository poller have been updated.
      if(profiles != null)
         for(Profile profile : profiles)
            RefreshManager.getInstance().refresh(profile);
      
      // update within the event dispatch thread
      try
      {
         SwingRunnableHandler.invokeAndWait(new Runnable() 
         {   
            public void run() 
            {
               // perform tree actions specific to the different tabs
               List<AbstractTreeModel> treeModels = getTreeModelsInOrder();
               // iterate over the list of tree models and perform appropriate refresh action
               for(AbstractTreeModel model : treeModels)
                  model.refreshHost(host);
            }
         });
      }
      catch(SwingRunnableException e) 
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }

   
   /**
    * Refresh profile and all child nodes in the tree as well as all views. If the profile
    * doesn't exist, nothing happens. Also, update profile poller for this profile.
    * @param repositoryDesc the repository descriptor of the profile to refresh
    * @param profileName the profile to refresh
    */
   public void refreshProfile(RepositoryDescriptor repositoryDesc, String profileName) 
   {
      // This form always updates the poller for the profile it finds.
      this.refreshProfile(repositoryDesc, profileName, true);
   }
   
   
   /**
    * Refresh profile and all child nodes in the tree as well as all views. If the profile
    * doesn't exist, nothing happens. Also, update profile poller for this profile.
    * @param repositoryDesc the repository descriptor of the profile to refresh
    * @param profileName the profile to refresh
    * @param updatePoller update the profile poller
    */
   public void refreshProfile(RepositoryDescriptor repositoryDesc, String profileName, boolean updatePoller)
   {
      // build the connection info with passwordless user
      PasswordlessConnectionInfo connectionInfo = repositoryDesc.toPasswordlessConnectionInfo();
 
      // get the profile from this connection info
      Profile profile = Root.getProfile(connectionInfo, profileName);
      
      // if one has been returned then refresh it
      if (profile != null)
         this.refreshProfile(profile, updatePoller);
      else
         logger.internal("Profile " + profileName + " not found in repository " + connectionInfo);
   }
   
   
   /**
    * Refreshes profile with name <i>profileName</i> using a Connection associated
    * with a passwordless user with <i>repostoryUserName</i>. if the profile doesn't
    * exist nothing happens (note, the user must be already authenticated).
    * @param repositoryDBName the repository DB name
    * @param repostoryHostName the repository host name
    * @param repostoryUserName the repository user name
    * @param repostoryPort the port for the repository
    * @param profileName the profile name to refresh
    */      
   public void refreshProfile(String repositoryDBName, String repostoryHostName, String repostoryUserName, Integer repostoryPort, String profileName)
   {
      // build the connection info with passwordless user
      PasswordlessConnectionInfo connectionInfo = new PasswordlessConnectionInfo(repositoryDBName, 
                                                              repostoryHostName, repostoryUserName, repostoryPort);
      
      // uses the connection info version
      refreshProfile(connectionInfo, profileName);               
   }
   
   
   /**
    * Refreshes profile with name <i>profileName</i> using a Connection associated with a
    * passwordless user with <i>repositoryName</i>. If the profile doesn't exist nothing
    * happens (note, the user must be already authenticated).  
    * @param connectionInfo the connection information of the profile
    * @param profileName the name of the profile to refresh
    */
   public void refreshProfile(PasswordlessConnectionInfo connectionInfo, String profileName) 
   {
      // get the profile from this connection info
      Profile profile = Root.getProfile(connectionInfo, profileName);
      
      // if one has been returned then refresh it
      if (profile != null)
         this.refreshProfile(profile);
      else
         logger.internal("Profile " + profileName + " not found in repository " + connectionInfo);
   }
   
   
   /**
    * Refresh profile and all child nodes in the tree as well as all views. Also, update
    * profile poller for this profile.
    * @param profile the profile to refresh
    */
   public void refreshProfile(Profile profile)
   {
      this.refreshProfile(profile, true);
   }
   
   
   /**
    * Refresh profile and all child nodes in the tree as well as all views. Also, update
    * profile poller for this profile.
    * @param profile the profile to refresh
    * @param updatePoller update the profile poller
    */
   public void refreshProfile(final Profile profile, boolean updatePoller)
   {
      // error handling
      if (profile == null)
      {
         // A null profile is logged and ignored. Root, the poller, RefreshManager and the tab
         // models are all left untouched.
         logger.internal("Unable to refresh null profile.");
         return;
      }
      
      logger.internal("Calling refreshProfile with " + profile.getName() + "...");
      
      // update profiles
      Root.refreshProfile(this, profile);
      // updatePoller only controls updateTimes for this profile name. Root and RefreshManager
      // refresh the profile either way.
      if (updatePoller)
         PollerManager.getInstance().getRawRepositoryPoller().updateTimes(profile.getName());
      RefreshManager.getInstance().refresh(profile);
      
      try
      {
         // update within the event dispatch thread
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {      
            public void run() 
            {
               // perform tree actions specific to the different tabs
               List<AbstractTreeModel> treeModels = getTreeModelsInOrder();
               // iterate over the list of tree models and perform appropriate refresh action
               for(AbstractTreeModel model : treeModels)
                  model.refreshProfile(profile);
            }
         });
      }
      catch(SwingRunnableException e)
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }
   

   /**
    * Refreshes the specified Backup operation tree nodes and its children. The Backup 
    * operation must be fully populated. The refresh is asynchronous.
    * @param backup the backup to refresh
    */
   public void refreshBackup(final Backup backup) 
   {
      // The backup must not be null. After Root is refreshed, only SMModel is updated. The monitor
      // and schedule tabs are not touched.
      logger.internal("Calling refreshBackup with " + backup.getName() + "...");
      
      // update the tree
      Root.refreshOperationFullWithInit(this, backup);
      
      try
      {
         // update within the event dispatch thread
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {      
            public void run()
            {
               // update tree elts
               SMModel.getInstance().refreshBackup(backup);
            }
         });
      }
      catch(SwingRunnableException e)
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }
   

   /**
    * Refreshes the specified CloneSplit operation tree nodes and its children. The
    * CloneSplit operation must be fully populated. The refresh is asynchronous.
    * @param clonesplit the clonesplit operation to refresh
    */
   public void refreshCloneSplit(CloneSplit clonesplit) 
   {
      // Only Root is refreshed here. No tab model is updated on the event thread.
      logger.internal("Calling refreshCloneSplit with " + clonesplit.getName() + "...");
      
      // update the tree
      Root.refreshOperationFullWithInit(this, clonesplit);
   }


   /**
    * Refreshes the specified clone operation tree nodes and its children. The clone 
    * operation must be fully populated. The refresh is asynchronous.
    * @param clone the clone operation to refresh
    */
   public void refreshClone(final Clone clone) 
   {
      logger.internal("Calling refreshClone with " + clone.getName() + "...");
      
      // update the tree
      Root.refreshOperationFullWithInit(this, clone);
      
      // update within the event dispatch thread
      try
      {
         SwingRunnableHandler.invokeAndWait(new Runnable() 
         {   
            public void run() 
            {
               // update tree elts
               SMModel.getInstance().refreshClone(clone);
            }
         });
      }
      catch(SwingRunnableException e) {  logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); }
   }
   
   
   /**
    * Refreshes the specified scheduled operation tree node and its children.
    * The scheduled operation must be fully populated. The refresh is asynchronous.
    * @param schedule the scheduled operation to refresh
    */ 
   public void refreshScheduledOperation(final ScheduledOperation schedule)
   {
      logger.internal("Calling refreshScheduledOperation with " + schedule.getName() + "...");
      
      // update the tree
      Root.refreshScheduledOperation(this, schedule);
      
      try
      {
         // update within the event dispatch thread
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {      
            public void run()
            {
               // Only the schedule tab is updated for a scheduled operation.
               ScheduleTreeModel.getInstance().refreshScheduleOperation(schedule);
            }
         });
      }
      catch(SwingRunnableException e) 
      {  
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }
   
   
   /**
    * Refresh the specified <a>Operations</a> node and its children. 
    * Refresh Backup/CloneSplit/Clone operations (object's of Operation class) is NOT 
    * done recursively, i.e. to refresh a Backup object you have to do SMModel.refreshBackup()
    * For more detailed update of an operation use <code>refreshOperationForDetailsWithInit</code>
    * or <code>refreshOperationFullWithInit</code>.
    * The refresh is asynchronous.
    * @param operations the Operations node to update
    */
   public void refreshOperations(final Operations operations)
   {   
      // The Operations node must not be null. Operation children are not refreshed recursively by
      // this call.
      logger.internal("Calling refreshOperations with " + operations.getName() + "...");
     
      // update the tree
      Root.refreshOperations(this, operations);
      
      // update elts
      try
      {
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {      
            public void run()
            {
               // display the tree view whose view is active first
               List<AbstractTreeModel> treeModels = getTreeModelsInOrder();
               // iterate over the list of tree models and perform appropriate refresh action
               for(AbstractTreeModel model : treeModels)
                  model.refreshOperations(operations);
            }
         });
      }
      catch(SwingRunnableException e) 
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }

   
   /**
    * Refreshes an <a>Operation</a>, i.e. Backup/CloneSplit/Clone for details view. 
    * The refresh is asynchronous. 
    * @param operation the operation to refresh
    */  
   public void refreshOperationForDetailsWithInit(final Operation operation)
   {
      // This differs from refreshOperationFullWithInit only in the Root call. Both refresh the
      // operation in every tab model.
      logger.internal("Calling refreshOperationForDetailsWithInit with " + operation.getName() + "...");
  
      // update <code>operation</code> with the 'show details' elts
      Root.refreshOperationForDetailsWithInit(this, operation);
      
      // update elts
      try
      {
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {      
            public void run()
            {
               // display the tree view whose view is active first
               List<AbstractTreeModel> treeModels = getTreeModelsInOrder();
               // iterate over the list of tree models and perform appropriate refresh action
               for(AbstractTreeModel model : treeModels)
                  model.refreshOperation(operation);
            }
         });
      }
      catch(SwingRunnableException e) 
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }
   

   /**
    * Refreshes an <a>Operation</a>, i.e. Backup/CloneSplit/Clone for edit view (Configuration).
    * The refresh is asynchronous.
    * @param operation the operation to refresh
    */
   public void refreshOperationFullWithInit(final Operation operation)
   {
      // The operation must not be null, because its name is read first.
      logger.internal("Calling refreshOperationFullWithInit with " + operation.getName() + "...");
  
      // fully update <code>operation</code>
      Root.refreshOperationFullWithInit(this, operation);
      
      // update elts
      try
      {
         SwingRunnableHandler.invokeAndWait(new Runnable()
         {      
            public void run()
            {
               // display the tree view whose view is active first
               List<AbstractTreeModel> treeModels = getTreeModelsInOrder();
               // iterate over the list of tree models and perform appropriate refresh action
               for(AbstractTreeModel model : treeModels)
                  model.refreshOperation(operation);
            }
         });
      }
      catch(SwingRunnableException e) 
      {
         logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e); 
      }
   }
      

   /**
    * Flags tree as unauthenticated. All repositories and the nodes of every tab are
    * set as unauthenticated, then the tree is refreshed.
    */
   public void unauthenticateTree() 
   { 
      // set the state of repositories as unauthenticated
      List<Repository> repositories = Root.getRepositories();
      // The order is: repositories are marked first, then each tab model unauthenticates its
      // nodes, then refresh() repopulates Root and all models.
      for(Repository repository : repositories)
         repository.unauthenticate();
      
      // unauthenticate nodes specific to the different tabs
      List<AbstractTreeModel> treeModels = this.getTreeModelsInOrder();
      // iterate over the list of tree models and perform appropriate removal
      for(AbstractTreeModel model : treeModels)
      {
         // for every tab unauthenticate child nodes of this node
         model.unauthenticateTree();
      }
      
      // update UI
      refresh();
   }

   
   /**
    * Sets the state of a repository as being unauthenticated and removes its hosts.
    * @param repository the repository to set as unauthenticated
    * @param withRefresh also refresh the tree
    */
   public void unauthenticateRepository(Repository repository, boolean withRefresh) 
   { 
      // set this node as unauthenticated
      repository.unauthenticate();
      
      // remove all hosts children 
      repository.clearHosts();
      
      // unauthenticate nodes specific to the different tabs
      List<AbstractTreeModel> treeModels = this.getTreeModelsInOrder();
      // iterate over the list of tree models and perform appropriate remove
      for(AbstractTreeModel model : treeModels)
      {
         // The repository's hosts have already been cleared by the time each tab model is told.
         model.unauthenticateRepository(repository);
      }

      // This refreshes only loaded repositories and asks neither poller to update.
      if(withRefresh)
      {
         // update UI
         refreshRepositoriesNodes();
      }
   }

   
   /**
    * Sets the state of a host as being unauthenticated.
    * @param host the host to set as unauthenticated
    * @param repository the parent repository
    * @param withRefresh also refresh the tree
    */
   public void unauthenticateHost(Host host, Repository repository, boolean withRefresh) 
   { 
      // set this node as unauthenticated
      host.unauthenticate();
      
      // unauthenticate nodes specific to the different tabs
      List<AbstractTreeModel> treeModels = this.getTreeModelsInOrder();
      // iterate over the list of tree models and perform appropriate remove
      for(AbstractTreeModel model : treeModels)
      {
         model.unauthenticateHost(host);
      }

      // This refreshes the whole parent repository, selects it, and updates the raw repository
      // poller. The repository must not be null here.
      if(withRefresh)
      {
         // update UI
         refreshRepository(repository);
      }
   }

   
   /**
    * Sets the state of a profile as being unauthenticated
    * @param profile the profile to set as unauthenticated
    * @param host the parent host
    * @param withRefresh also refresh the tree
    */
   public void unauthenticateProfile(Profile profile, Host host, boolean withRefresh) 
   { 
      // set this node as unauthenticated
      profile.unauthenticate();

      // unauthenticate nodes specific to the different tabs
      List<AbstractTreeModel> treeModels = this.getTreeModelsInOrder();
      // iterate over the list of tree models and perform appropriate removal
      for(AbstractTreeModel model : treeModels)
      {
         // for every tab unauthenticate child nodes of this node
         model.unauthenticateProfile(profile);
      }

      // This refreshes the parent host and its profiles. The host must not be null when
      // withRefresh is true.
      if(withRefresh)
      {
         // update UI
         refreshHost(host);
      }
   }
}
