/*
 * Groups the profile actions of the tree UI. Each nested operation class decides from the current
 * tree selection whether it is enabled and, when executed, delegates to a static method here. Most
 * of those methods follow one pattern. They collect the selected hierarchies through a
 * RetrieveObjectsRunnable passed to SwingRunnableHandler.invokeAndWait. They check profile
 * credentials, then host credentials, with GUICredentialManager. Then they open a wizard or
 * dialog, or show a localized error. Wizards that change the tree are anonymous subclasses whose
 * refresh override updates the tree state through invokeAndWait, and the only shared mutable state
 * is the static refreshing flag that keeps refreshProfile from overlapping itself.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.monitor.MonitorTreeModel;
import com.soltevo.dlm.ui.gui.monitor.MonitorView;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.profile.multiple.MPUProperties;
import com.soltevo.dlm.ui.gui.schedule.ScheduleTreeModel;
import com.soltevo.dlm.ui.gui.schedule.ScheduleView;
import com.soltevo.dlm.ui.gui.snapmanager.AbstractTreeModel;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SMModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.schedule.BackupScheduledWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.OneClickCloneWizard;
import com.soltevo.dlm.ui.gui.wizards.common.WizardDialog;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpSettings;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.ui.gui.wizards.profile.check.ProfileCheckWizard;
import com.soltevo.dlm.ui.gui.wizards.profile.delete.ProfileDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.profile.destroy.ProfileDestroyWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Holds no instances; every member is either static or a static nested operation class.
 */
public class ProfileOperations
{
    /**
     * Shared by all operations; each catch of SwingRunnableException logs here with a retrieve or
     * update message key instead of showing a dialog.
     */
    private static final NALogger logger = NALogger.getLogger(ProfileOperations.class);

    /**
     * Guard for refreshProfile, read and written only inside blocks synchronized on
     * ProfileOperations.class; true while a refresh is running.
     */
    private static boolean refreshing = false;

    /**
     * Private so the class is used only through its static members.
     */
    private ProfileOperations() {}

    /**
     * Enabled only for a single selected profile node, which matches dump using just the first
     * retrieved hierarchy.
     */
    public static class DumpOp extends BaseProfileOperation
    {
        public DumpOp(STreeComponent stree)
        {
            super(stree);
        }

        @Override
        public void doExecute()
        {
            dump(this);
        }

        @Override
        public boolean isEnabled()
        {
            return isSingleSelectionProfileNode();
        }
    }
    
    /**
     * Enabled for any selection made only of profile nodes, so several profiles can be refreshed
     * in one action.
     */
    public static class RefreshOp extends BaseProfileOperation
    {
        public RefreshOp(STreeComponent stree)
        {
            super(stree);
        }

        @Override
        public void doExecute()
        {
            refreshProfile(this);
        }

        @Override
        public boolean isEnabled()
        {
            return isHomogenousSelectionProfileNode();
        }
    }

    /**
     * Refreshes every selected profile that is loaded and skips unloaded ones. A call that arrives
     * while another refresh is still running returns at once without doing anything; it is not
     * queued or retried.
     */
    public static void refreshProfile(SumoTreeOperation operation)
    {
    	// The test and the set happen under one lock so two threads cannot both see false and both
    	// start a refresh.
    	synchronized (ProfileOperations.class)
    	{
    		if (refreshing)
    			// if the previous refresh operation has not finished yet, ignore this one
    			return;
    	
    		// The lock is released before the slow work; from here on the flag, not the lock,
    		// keeps other callers out.
    		refreshing = true;
    	}
        try
        {
        	RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            // getBprs is read only after invokeAndWait returns, so the selection has been
            // collected before the loop below uses it.
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
            for (CBPRHierarchy bpr : bprs)
            {
            	Profile profile = bpr.getProfile();
                // Profiles that are not loaded are left alone; only loaded ones are passed to
                // TreeStateManager.
                if(profile.isLoaded())
                {
                	TreeStateManager.getInstance().refreshProfile(profile);
                }
            }
        }
        catch(SwingRunnableException e)
        {
            // A retrieval failure is only logged; the user sees no dialog.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
        finally
        {
        	// Cleared in finally so an exception during retrieval or refresh cannot leave
        	// refreshing stuck at true, which would make every later refresh return immediately.
        	synchronized (ProfileOperations.class)
        	{
        		refreshing = false;
        	}
        }
    }
    
    /**
     * Opens the dump wizard for the first selected profile. Profile credentials are required. Host
     * credentials only change how the wizard is set up: without them the dump is limited to local
     * and the server host name is cleared; with them the profile's host becomes the server host
     * name. An empty selection does nothing.
     */
    public static void dump(SumoTreeOperation operation)
    {
        try
        {
        	RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            if (!cbprs.isEmpty())
            {
            	// Only the first hierarchy is used, consistent with DumpOp being enabled for a
            	// single selection.
            	CBPRHierarchy cbpr = cbprs.get(0);
            	Profile profile = cbpr.getProfile();
                Repository repository = cbpr.getRepository();
            	
                if(GUICredentialManager.getInstance().authenticateForProfile(profile))
                {                	
                	DumpWizard wizard = new DumpWizard(null, true, repository);
    				DumpSettings settings = wizard.getSettings();
    				// A failed host authentication does not abort the dump; it narrows the options
    				// to a local dump instead.
    				boolean authenticatedForHost = GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost());
    				if(!authenticatedForHost)
    				{
    					settings.setAllowLocalDumpOnly(true);
    					settings.setServerHostName(null);
    				}
    				
    				else
    				{
    					settings.setServerHostName(profile.getHost());
    				}
    				settings.setProfileName(profile.getName());
    				// All settings are applied before the wizard is made visible, so it opens with
    				// the profile name and host choice already set.
    				wizard.setVisible(true);
                }
                else
                {
                	// Reached only when profile authentication fails; the message names the
                	// profile.
                	String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
                	Dialog.showErrorDialog(null, title,
                	        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
                }
            }
        }
        catch(SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Allows several profile nodes; profileProperty switches to the multi-profile properties view
     * when the count is not one.
     */
    public static class ProfilePropertiesOp extends BaseProfileOperation
    {
        public ProfilePropertiesOp(STreeComponent stree)
        {
            super(stree);
        }

        protected void doExecute()
        {
            profileProperty(this);
        }

        @Override
        public boolean isEnabled()
        {
            return isHomogenousSelectionProfileNode();
        }
    }
    
    /**
     * Shows properties for the selection. Exactly one hierarchy opens ProfileProperties for that
     * profile; any other count goes through the multi-profile branch, which opens MPUProperties
     * only if every profile passes both credential checks.
     */
    public static void profileProperty(SumoTreeOperation operation)
    {
        try
        {
        	RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            // This branch also receives an empty list: the loop then never runs, authenticated
            // stays false and nothing is shown.
            if(cbprs.size() != 1)
            {                
            	boolean authenticated = false;
            	for(CBPRHierarchy cbpr : cbprs)
            	{	
            		// Reset to true at the start of each pass, so it ends true only if every
            		// profile passed. For three profiles where the second lacks host access, the
            		// first passes, the second shows an error naming its host and breaks with
            		// false, and the third is never checked.
            		authenticated = true;
            		Profile profile = cbpr.getProfile();
                	
                	String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
                	// The host check runs only when the profile check passes, so one profile never
                	// produces two error dialogs.
                	if(!GUICredentialManager.getInstance().authenticateForProfile(profile))
                	{
                		Dialog.showErrorDialog(null, title,
                		        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
                		authenticated = false;
                		break;
                	}
                	
                	else if(!GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
                	{                		
                		Dialog.showErrorDialog(null, title,
                		        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{profile.getHost()}));
                		authenticated = false;
                        break;
                	}
            	}
            	if(authenticated)
            	{
            		// Built from the whole list, and only after all profiles were authenticated.
            		MPUProperties properties = new MPUProperties(cbprs, null);
            		properties.display();
            	}
            }

            else
            {
	            // Exactly one hierarchy is present here, so get(0) is the whole selection.
	            CBPRHierarchy cbpr = cbprs.get(0);
	            Profile profile = cbpr.getProfile();
	        	Repository repository = cbpr.getRepository();
	
	            String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
	            if(GUICredentialManager.getInstance().authenticateForProfile(profile))
	            {
	            	if (GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
	            	{
	            		// SmoException from building or displaying the properties is handled here,
	            		// separately from the outer SwingRunnableException catch.
	            		try
		            	{
	            	        ProfileProperties properties = new ProfileProperties(profile, null, repository);
	    	                properties.display();
		            	}
                        catch(SmoException e)
                        {
                            // Searches the exception message for the code SMO-01111. A match is
                            // shown as a server connection error on the application's parent
                            // frame; any other message goes to a generic properties error dialog.
                            if (e.getMessage().indexOf("smo".toUpperCase() + "-01111") >= 0)
                            {
                                JFrame parentFrame = SnapManager.getCurrentApp().getParentFrame();
                                // The text is wrapped to the width configured for error dialogs so
                                // long messages stay readable.
                                String message = com.soltevo.dlm.ui.gui.common.Utils.wrapString(Utils.niceThrowableMessage(e), LAFProperties.ERROR_DIALOG_TEXT_WIDTH);
                                JOptionPane.showMessageDialog(parentFrame, message, "Server Connection Error", JOptionPane.ERROR_MESSAGE);
                            }
                            else
                            {
                                Dialog.showErrorDialog(null, "Profile Properties Error", e.getLocalizedMessage());
                            }
                        }
	            	}
	            	else
	            	{
	            		// Profile authentication passed but host authentication failed, so this
	            		// message names the host rather than the profile.
	            		Dialog.showErrorDialog(null, title,
	            		        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{profile.getHost()}));
	            	}
	            }
	            else
	            {
	            	// Profile authentication failed; the host check is never attempted.
	            	Dialog.showErrorDialog(null, title,
	            	        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
	            }
            }
        } 
        catch (SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Single selection only, since checkProfile uses just the first retrieved hierarchy.
     */
    public static class CheckProfileOp extends BaseProfileOperation
    {
        public CheckProfileOp(STreeComponent stree)
        {
            super(stree);
        }

        protected void doExecute()
        {
            checkProfile(this);
        }

        @Override
        public boolean isEnabled()
        {
            return isSingleSelectionProfileNode();
        }
    }
    
    /**
     * Opens the profile check wizard for the first selected profile when both profile and host
     * authentication succeed; an empty selection does nothing.
     */
    public static void checkProfile(SumoTreeOperation operation)
    {
    	try
        {
    		RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            if (!cbprs.isEmpty())
            {
            	CBPRHierarchy cbpr = cbprs.get(0);
            	Profile profile = cbpr.getProfile();
                Repository repository = cbpr.getRepository();
                
            	// The && short-circuits, so host authentication is not attempted when profile
            	// authentication fails. Both failures lead to the same message naming the profile,
            	// not the host.
            	if(GUICredentialManager.getInstance().authenticateForProfile(profile) && GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
            	{
                    ProfileCheckWizard wizard = new ProfileCheckWizard(null, true, repository, profile);
                    wizard.setVisible(true);
            	}
                else
                {
                	String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
                	Dialog.showErrorDialog(null, title,
                	        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
                }
            }
        }
        catch(SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Delete is offered only for a single profile that isDeletable accepts.
     */
    public static class DeleteProfileOp extends BaseProfileOperation
    {
        public DeleteProfileOp(STreeComponent stree)
        {
            super(stree);
        }

        protected void doExecute()
        {
        	deleteProfile(this, stree);
        }

        /**
         * Calls run on the retrieval runnable directly in the current thread, then enables only
         * when the single selected profile passes isDeletable.
         */
        @Override
        public boolean isEnabled()
        {
        	boolean retVal = false;
        	
        	if(isSingleSelectionProfileNode())
        	{
	        	RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(this);
	            objectsRunnable.run();
	            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
	            if(!cbprs.isEmpty())
	            {
	            	Profile profile = cbprs.get(0).getProfile();
	            	retVal = isDeletable(profile);
	            }
        	}
        	
        	return retVal;
        }
    }
    
    /**
     * True only when the profile is authenticated and loaded and no backup is in a non-failed
     * state. Example: backups [failed, failed] give true; [failed, not failed] give false at the
     * second backup and the loop stops there.
     */
    private static boolean isDeletable(Profile profile)
    {
    	boolean retVal = false;
    	if(profile.isAuthenticated() && profile.isLoaded())
        {
    		retVal = true;
            List<Backup> backups = profile.getBackups();
            // A null backup list is treated like an empty one, leaving retVal true.
            if(backups != null)
            {
	            for(Backup backup : backups)
	            {
	            	if(!backup.isFailed())
	            	{
	            		retVal = false;
	            		break;
	            	}
	            }
            }
        }
    	
    	return retVal;
    }
    /**
     * Captures the selected nodes and their parent before the wizard opens, because the wizard's
     * refresh override needs them afterwards to remove the nodes and move the selection.
     */
    public static void deleteProfile(SumoTreeOperation operation, STreeComponent stree)
    {
    	try
        {
            RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
            SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
            // Final so the anonymous refresh runnable below can capture these values.
            final PresentationNode parentNode = selectedNodesRunnable.getParentNode();
            final PresentationNode nodes[] = selectedNodesRunnable.getFocusedSelectionNodes();
            
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            if (!cbprs.isEmpty())
            {
            	CBPRHierarchy cbpr = cbprs.get(0);
            	Profile profile = cbpr.getProfile();
            	Repository repository = cbpr.getRepository();
            	
            	String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
            	if(GUICredentialManager.getInstance().authenticateForProfile(profile))
            	{
            		if(GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
                	{   
            			ProfileDeleteWizard wizard = new ProfileDeleteWizard(null, true, repository, profile)
            			{
							public boolean isAutoGeneratedProfile() 
							{
								// Reads the profile captured from the enclosing method.
								return profile.isAutoGenerated();
							}

							protected void refresh()
	        				{
	        				  	try
	        		        	{
	        		        		SwingRunnableHandler.invokeAndWait(new Runnable(){
	        					  		public void run()
	        					  		{
	        					  			// Picks the tree model that matches the browser's
	        					  			// current view: snapshot manager, monitor or schedule.
	        					  			BaseViewer currentView = ((SnapManager)SumoApp.getCurrentApp()).getBrowser().getCurrentView();
	        					  			AbstractTreeModel model = null;
	        					  			if(currentView instanceof SMViewer)
	        					  			{
	        					  				model = SMModel.getInstance();
	        					  			}
	
	        					  			else if(currentView instanceof MonitorView)
	        					  			{
	        					  				model = MonitorTreeModel.getInstance();
	        					  			}
	        					  			
	        					  			else if(currentView instanceof ScheduleView)
	        					  			{
	        					  				model = ScheduleTreeModel.getInstance();
	        					  			}
	        					  				
	        					  			for(PresentationNode node : nodes)
	        					  			{
	        					  				// Only nodes that still have a parent are removed;
	        					  				// detached ones are skipped.
	        					  				if(node.getParent() != null)
	        					  				{
	        					  					model.getTreeModel().removeNodeFromParent(node);
	        					  				}
	        					  			}
	        					  			// The selection moves to the former parent of the
	        					  			// removed nodes, then the whole repository is
	        					  			// refreshed since a profile was taken out of it.
	        					  			stree.setSelectionNode(parentNode);
	        		        				TreeStateManager.getInstance().refreshRepository(repository);
	        					  		}
	        		        		});
	        		        	}
	        		        	catch(SwingRunnableException e)
	        		        	{
	        		        		logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
	        		        	}
	        				}
            			};
            			wizard.setVisible(true);
                	}
            		
                	else
                	{                	
                		Dialog.showErrorDialog(null, title,
    		        	        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{profile.getHost()}));
                	}
            	}
            	
            	else
            	{
            		Dialog.showErrorDialog(null, title,
    		        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
            	}
            }
        }
        catch(SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
    
    public static class DestroyProfileOp extends BaseProfileOperation
    {
        public DestroyProfileOp(STreeComponent stree)
        {
            super(stree);
        }

        protected void doExecute()
        {
        	destroyProfile(this, stree);
        }

        @Override
        public boolean isEnabled()
        {
        	boolean retVal = false;
        	if(isSingleSelectionProfileNode())
        	{
	        	RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(this);
	            objectsRunnable.run();
	            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
	            if(!cbprs.isEmpty())
	            {
	            	retVal = cbprs.get(0).getProfile().isAutoGenerated() && isDeletable(cbprs.get(0).getProfile());
	            }
        	}
        	return retVal;
        }
    }
    
    /**
     * Same flow as deleteProfile but with ProfileDestroyWizard. Its refresh removes the selected
     * nodes that still have a parent, reselects their parent and refreshes the repository.
     */
    public static void destroyProfile(SumoTreeOperation operation, STreeComponent stree)
    {
    	try
        {
	        RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
	        SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
	        final PresentationNode parentNode = selectedNodesRunnable.getParentNode();
	        // Final so the anonymous refresh below can capture the nodes and parent.
	        final PresentationNode nodes[] = selectedNodesRunnable.getFocusedSelectionNodes();
	        
	        RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            if (!cbprs.isEmpty())
            {
            	CBPRHierarchy cbpr = cbprs.get(0);
            	Profile profile = cbpr.getProfile();
            	Repository repository = cbpr.getRepository();
            	
            	String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
            	if(GUICredentialManager.getInstance().authenticateForProfile(profile))
            	{
            		if(GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
                	{   
            			// Unlike the delete wizard, no isAutoGeneratedProfile override is supplied
            			// here.
            			ProfileDestroyWizard wizard = new ProfileDestroyWizard(null, true, repository, profile)
            			{
            				protected void refresh()
	        				{
	        				  	try
	        		        	{
	        		        		SwingRunnableHandler.invokeAndWait(new Runnable(){
	        					  		public void run()
	        					  		{
	        					  			// Chooses the tree model from the current view, as in
	        					  			// deleteProfile.
	        					  			BaseViewer currentView = ((SnapManager)SumoApp.getCurrentApp()).getBrowser().getCurrentView();
	        					  			AbstractTreeModel model = null;
	        					  			if(currentView instanceof SMViewer)
	        					  			{
	        					  				model = SMModel.getInstance();
	        					  			}
	
	        					  			else if(currentView instanceof MonitorView)
	        					  			{
	        					  				model = MonitorTreeModel.getInstance();
	        					  			}
	        					  			
	        					  			else if(currentView instanceof ScheduleView)
	        					  			{
	        					  				model = ScheduleTreeModel.getInstance();
	        					  			}
	        					  				
	        					  			for(PresentationNode node : nodes)
	        					  			{
	        					  				if(node.getParent() != null)
	        					  				{
	        					  					model.getTreeModel().removeNodeFromParent(node);
	        					  				}
	        					  			}
	        					  			// Reselect the parent, then refresh the repository
	        					  			// that held the profile.
	        					  			stree.setSelectionNode(parentNode);
	        		        				TreeStateManager.getInstance().refreshRepository(repository);
	        					  		}
	        		        		});
	        		        	}
	        		        	catch(SwingRunnableException e)
	        		        	{
	        		        		logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
	        		        	}
	        				}
            			};
            			wizard.setVisible(true);
                	}
            		
                	else
                	{                	
                		Dialog.showErrorDialog(null, title,
            		            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{profile.getHost()}));
                	}
            	}
            	
            	else
            	{
            		Dialog.showErrorDialog(null, title,
            		        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
            	}
            }
        }
        catch(SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
    
    /**
     * Single selection only; createBackup uses the first retrieved hierarchy.
     */
    public static class CreateBackupOp extends BaseProfileOperation
    {
        public CreateBackupOp(STreeComponent stree)
        {
            super(stree);
        }

        public void doExecute()
        {
        	createBackup(this);
        }

        @Override
        public boolean isEnabled()
        {
            return isSingleSelectionProfileNode();
        }
    }
    
    /**
     * Opens the backup wizard for the first selected profile once profile and host credentials
     * succeed. Its refresh reloads only that profile in the tree state; an empty selection does
     * nothing.
     */
    public static void createBackup(SumoTreeOperation operation)
    {
    	try
        {
    		RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            if (!cbprs.isEmpty())
            {
            	CBPRHierarchy cbpr = cbprs.get(0);
            	// Final so the anonymous refresh can capture the profile.
            	final Profile profile = cbpr.getProfile();
            	Repository repository = cbpr.getRepository();
            	
            	String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
            	if(GUICredentialManager.getInstance().authenticateForProfile(profile))
            	{
            		if(GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
                	{
            			BackupWizard wizard = new BackupWizard(null, true, repository, profile)
            			{
            				protected void refresh()
	        				{
	        				  	try
	        		        	{
	        		        		SwingRunnableHandler.invokeAndWait(new Runnable() {
	        							public void run()
	        					  		{
	        					  		  // Refreshes only this profile; the selection and other
	        					  		  // tree nodes are left as they are.
	        					  		  TreeStateManager.getInstance().refreshProfile(profile);
	        					  		}
	        				        });
	        		        	}
	        		        	catch(SwingRunnableException e)
	        		        	{
	        		        		// A failed refresh is logged only; the wizard is not told.
	        		        		logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
	        		        	}
	        				}
            			};
            			wizard.setVisible(true);
                	}
            		
                	else
                	{                	
                		Dialog.showErrorDialog(null, title,
            		            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{profile.getHost()}));
                	}
            	}
            	
            	else
            	{
            		Dialog.showErrorDialog(null, title,
            				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
            	}
            }
        }
        catch(SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    public static class ScheduleBackupOp extends BaseProfileOperation
    {
        public ScheduleBackupOp(STreeComponent stree)
        {
            super(stree);
        }

        public void doExecute()
        {
        	scheduleBackup(this);
        }

        @Override
        public boolean isEnabled()
        {
            return isSingleSelectionProfileNode();
        }
    }
    
    /**
     * Same flow as createBackup but opens the scheduled backup wizard; its refresh reloads only
     * the selected profile.
     */
    public static void scheduleBackup(SumoTreeOperation operation)
    {
    	try
        {
    		RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            if (!cbprs.isEmpty())
            {
            	CBPRHierarchy cbpr = cbprs.get(0);
            	final Profile profile = cbpr.getProfile();
            	Repository repository = cbpr.getRepository();
            	
            	String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
            	// The host check runs only after profile authentication succeeds, and each failure
            	// names the profile or the host it concerns.
            	if(GUICredentialManager.getInstance().authenticateForProfile(profile))
            	{
            		if(GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
                	{
            			BackupScheduledWizard wizard = new BackupScheduledWizard(null, true, repository, profile)
            			{
            				protected void refresh()
	        				{
	        				  	try
	        		        	{
	        		        		SwingRunnableHandler.invokeAndWait(new Runnable() {
	        							public void run()
	        					  		{
	        					  		  TreeStateManager.getInstance().refreshProfile(profile);
	        					  		}
	        				        });
	        		        	}
	        		        	catch(SwingRunnableException e)
	        		        	{
	        		        		logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
	        		        	}
	        				}
            			};
            			wizard.setVisible(true);
                	}
            		
                	else
                	{                	
                		Dialog.showErrorDialog(null, title, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{profile.getHost()}));
                	}
            	}
            	
            	else
            	{
            		Dialog.showErrorDialog(null, title,
            				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
            	}
            }
        }
        catch(SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Enabled only for a selection made of profile nodes in which at least one profile is not
     * loaded.
     */
    public static class OpenProfileOp extends BaseProfileOperation
    {
        public OpenProfileOp(STreeComponent stree)
        {
            super(stree);
        }

        protected void doExecute() {}

        @Override
        public boolean isEnabled()
        {
        	boolean retVal = false;
            // Stops at the first unloaded profile; a selection of only loaded profiles leaves it
            // disabled.
            if (isHomogenousSelectionProfileNode())
            {
                RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(this);
                objectsRunnable.run();
                List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
                for (CBPRHierarchy cbpr : cbprs)
                {
                    if (!cbpr.getProfile().isLoaded())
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
	 * Extends SumoTreeOperation directly, so it enables itself for selections made of ProfileNode,
	 * MonitorProfileNode or ScheduledProfileNode, and it overrides execute itself.
	 */
	public static class CloseProfileOp extends SumoTreeOperation
    {
        public CloseProfileOp(STreeComponent stree)
        {
            super(stree);
        }

        public void execute()
        {
            closeProfile(this);
        }

        @Override
        public boolean isEnabled()
        {
        	boolean retVal = false;
            // Each isHomogenousSelection test needs the whole selection to be of that one type; a
            // mix of these types leaves the operation disabled.
            if(isHomogenousSelection(ProfileNode.class) || isHomogenousSelection(MonitorProfileNode.class) || isHomogenousSelection(ScheduledProfileNode.class))
            {
            	RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(this);
                objectsRunnable.run();
                List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
                // True if any selected profile is loaded; the loop does not stop early, but that
                // does not change the result.
                for(CBPRHierarchy cbpr : cbprs)
                {
                    if(cbpr.getProfile().isLoaded())
                    {
                        retVal = true;
                    }
                }
            }

            return retVal;
        }

    }

    /**
     * Closes each loaded profile in the selection by unauthenticating it in the tree state, asking
     * first when the preference says so. It then updates the open-profile list for the repository
     * of the first hierarchy.
     */
    public static void closeProfile(SumoTreeOperation operation)
    {
        try
        {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            for(CBPRHierarchy cbpr : cbprs)
            {
                final Profile profile = cbpr.getProfile();
                final Host host = cbpr.getHost();
                if(profile.isLoaded())
                {
                    // The prompt appears only while this preference is on; confirming with the
                    // checkbox ticked turns it off for later closes.
                    if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.CLOSE_PROFILE_MESSAGE))
                    {
                        String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CLOSE_TITLE);
                        String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CLOSE_PROMPT, new Object[]{profile.getName()});
                        String checkbox =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CHECKBOX_DO_NOT_SHOW_IN_FUTURE);

                        WizardDialog dialog = WizardDialog.showDialog(SnapManager.getCurrentApp().getParentFrame(), 
                            title, message, checkbox,
                            1, 0);

                        // A result of 0 continues; any other result returns from the whole method,
                        // so profiles later in the list stay open and updateOpenProfiles is not
                        // called.
                        if(dialog.getResult() == 0)
                        {
                            if(dialog.isCheckboxOn())
                            {
                                UserPreferencesConfigManager.getInstance().setConfig(UserPreferencesConfigManager.ConfigEnum.CLOSE_PROFILE_MESSAGE, false, true);
                            }
                        } 
                        else
                        {
                            return;
                        }
                    }

                    // A failure to unauthenticate is logged, and the loop goes on to the next
                    // profile.
                    try
                    {
		                SwingRunnableHandler.invokeAndWait(new Runnable(){
					  		public void run()
					  		{
                    			TreeStateManager.getInstance().unauthenticateProfile(profile, host, true);
					  		}
		        		});
                    }
                    catch(SwingRunnableException e)
                    {
                    	logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                    }
                }
            }
            
            // Uses only the first hierarchy's repository; an empty selection skips the update.
            if (!cbprs.isEmpty())
            {
            	CBPRHierarchy cbpr = cbprs.get(0);
            	SnapManager.updateOpenProfiles(cbpr.getRepository());
            }            
        }

        catch(SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
    
    /**
     * Single selection only; createClone uses the first retrieved hierarchy.
     */
    public static class CreateCloneOp extends BaseProfileOperation
    {
        public CreateCloneOp(STreeComponent stree)
        {
            super(stree);
        }

        public void doExecute()
        {
        	createClone(this);
        }

        @Override
        public boolean isEnabled()
        {
            return isSingleSelectionProfileNode();
        }
    }
    
    /**
     * Opens the one-click clone wizard for the first selected profile when profile and host
     * authentication succeed. Its refresh reloads only that profile in the tree state, and an
     * empty selection does nothing.
     */
    public static void createClone(SumoTreeOperation operation)
    {
    	try
        {
    		RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);

            List<CBPRHierarchy> cbprs = objectsRunnable.getBprs();
            if (!cbprs.isEmpty())
            {
            	CBPRHierarchy cbpr = cbprs.get(0);
            	// Final so the anonymous refresh can capture the profile.
            	final Profile profile = cbpr.getProfile();
            	Repository repository = cbpr.getRepository();
            	
            	String title =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
            	if(GUICredentialManager.getInstance().authenticateForProfile(profile))
            	{
            		if(GUICredentialManager.getInstance().authenticateUserForHost(profile.getHost()))
                	{   
            			OneClickCloneWizard wizard = new OneClickCloneWizard(null, true, repository, profile)
            			{
            				protected void refresh()
	        				{
	        				  	try
	        		        	{
	        		        		SwingRunnableHandler.invokeAndWait(new Runnable() {
	        							public void run()
	        					  		{
	        					  		  // Refreshes only the source profile of the clone; the
	        					  		  // selection is left unchanged.
	        					  		  TreeStateManager.getInstance().refreshProfile(profile);
	        					  		}
	        				        });
	        		        	}
	        		        	catch(SwingRunnableException e)
	        		        	{
	        		        		logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
	        		        	}
	        				}
            			};
            			wizard.setVisible(true);
                	}
            		
                	else
                	{                	
                		Dialog.showErrorDialog(null, title,
            		            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{profile.getHost()}));
                	}
            	}
            	
            	else
            	{
            		// Profile authentication failed, so no host check is made and the message
            		// names the profile.
            		Dialog.showErrorDialog(null, title,
            				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PROFILE_ACCESS_ERROR, new Object[]{profile.getName()}));
            	}
            }
        }
        catch(SwingRunnableException e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
}
