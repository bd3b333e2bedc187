/*
 * Wraps a single CredentialManager, backed by the user's lockable credentials cache file, and
 * decides for the GUI whether a failed host, repository or profile check should open a dialog.
 * Host checks first resolve the host name, then test the stored password of that address's
 * effective user, either prompting and retrying or just returning false, as promptHost selects.
 * Repository checks build a RepositoryDescriptor from passwordless connection info and, when
 * promptRepo is set, fall back to an authentication dialog run through
 * SwingRunnableHandler.invokeAndWait. Most credential work runs as Task objects through
 * SwingRunnableHandler.runTask, using one of two helpers that differ in how checked exceptions
 * reach the caller. Error text is matched against message codes to pick GUI messages or validation
 * errors.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.AuthenticationException;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.auth.EffectiveUserManager;
import com.soltevo.dlm.auth.persistence.RawCredentialsPersister;
import com.soltevo.dlm.common.HostUtils;
import com.soltevo.dlm.common.persistence.LockablePersistentFile;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.profile.ProfileLoginDialog;
import com.soltevo.dlm.ui.gui.repository.AuthenticateRepositoryDialog;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import foxtrot.Task;

import java.net.InetAddress;
import java.util.Set;

import netapp.sumo.toolkit.validate.ValidationException;

public class GUICredentialManager
{
    private final static NALogger logger = NALogger.getLogger(GUICredentialManager.class); 
	/**
	 * Built eagerly when the class loads, so the constructor, which reads user preferences and the
	 * credentials cache file, runs at that moment; getInstance builds another only if this field
	 * is null.
	 */
	private static GUICredentialManager instance = new GUICredentialManager();
    private CredentialManager credentialManager;
    /**
     * Read by authenticateUserForHost on every call, including the retries made from the prompting
     * path, so changing it between attempts changes how a retry behaves.
     */
    private boolean promptHost = true;
    /**
     * Gates the repository dialog in getRepositoryDescriptor; with it false a failed lookup
     * returns a null descriptor.
     */
    private boolean promptRepo = true;

	/**
	 * Codes are resolved once; convertToGUIAuthorizationException searches an exception's
	 * localized message for them to choose a GUI message key.
	 */
	private static final String AUTH_MISSING_CREDENTIAL_HOST_ERROR_CODE = MessageBundle.code(MsgKey.AUTH_MISSING_CREDENTIAL_HOST);
	private static final String AUTH_INVALID_CREDENTIAL_HOST_ERROR_CODE = MessageBundle.code(MsgKey.AUTH_INVALID_CREDENTIAL_HOST);
	private static final String AUTH_MISSING_CREDENTIAL_REPOSITORY_ERROR_CODE = MessageBundle.code(MsgKey.AUTH_MISSING_CREDENTIAL_REPOSITORY);
	private static final String AUTH_INVALID_CREDENTIAL_REPOSITORY_ERROR_CODE = MessageBundle.code(MsgKey.AUTH_INVALID_CREDENTIAL_REPOSITORY);
	private static final String AUTH_MISSING_CREDENTIAL_PROFILE_ERROR_CODE = MessageBundle.code(MsgKey.AUTH_MISSING_CREDENTIAL_PROFILE);
	private static final String AUTH_INVALID_CREDENTIAL_PROFILE_ERROR_CODE = MessageBundle.code(MsgKey.AUTH_INVALID_CREDENTIAL_PROFILE);
	private static final String AUTH_NO_REPOSITORY_MAPPING_FOR_PROFILE_ERROR_CODE = MessageBundle.code(MsgKey.AUTH_NO_REPOSITORY_MAPPING_FOR_PROFILE);
	private static final String AUTH_SERVER_PASSWORD_NOT_SET_ERROR_CODE = MessageBundle.code(MsgKey.AUTH_SERVER_PASSWORD_NOT_SET);
    
    private GUICredentialManager()
    {
        // The persister and lockable file are created together so that all credential reads and
        // writes go through this one cache file.
        credentialManager = new CredentialManager( 
           new LockablePersistentFile(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(),
                                      new RawCredentialsPersister()));
        // Must run after credentialManager is assigned, because it reads and rewrites the host
        // credentials held by it.
        updateHostPersistence();
    }
    
    public static GUICredentialManager getInstance()
    {
        if( instance == null )
        {
            instance = new GUICredentialManager();
        } 
        
        return instance;
    }
    
    public CredentialManager getCredentialManager()
    {
        return credentialManager;
    }
    
    public Set<PasswordlessConnectionInfo> getRepositories()
    {
    	return credentialManager.getRepositories();
    }
    
    /**
     * Returns the task's result. SmoException and AuthorizationException are unchecked, since they
     * are rethrown without a throws clause, and they pass to the caller like any other
     * RuntimeException; a checked exception is logged and swallowed, leaving the result null.
     */
    private Object handleTask(Task task)
    {
        Object o = null;

        try
        {
            o = SwingRunnableHandler.runTask(task);
        }
        catch(SmoException e)
        {
            throw e;
        }
        catch(AuthorizationException e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(Exception e)
        {
         	logger.error( GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNEXPECTED_CREDENTIAL_ERROR,
    				new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(e)});
        }

        return o;
    }

    /**
     * Unlike handleTask, every exception is logged and then rethrown, so checked ones such as
     * UnknownHostException reach the caller.
     */
    private Object handleTaskThrowException(Task task)
    throws Exception
    {
        Object o = null;

        try
        {
            o = SwingRunnableHandler.runTask(task);
        }
        catch(Exception e)
        {
        	logger.error( GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNEXPECTED_CREDENTIAL_ERROR,
    				new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(e)});
        	throw e;
        }

        return o;
    }

    /**
     * Checked failures from the change are only logged, because the task goes through handleTask.
     */
    public void changeAuthenticationForHost(final InetAddress hostAddress, final String username)
    {
        handleTask(new Task()
        {
            public Object run()
            {
                credentialManager.changeAuthenticationForHost(hostAddress, username);
                return null;
            }
        });
    }

    /**
     * Dispatches on promptHost; the prompting path calls back into this method to retry, so the
     * flag is consulted again on each attempt.
     */
    public boolean authenticateUserForHost(String host)
    {
    	boolean authenticated = false;
    	
    	if(isPromptHost()){
    		authenticated = authenticateUserForHostWithPrompting(host);
    	}else{
    		authenticated = authenticateUserForHostWithoutPrompting(host);
    	}
    	
    	return authenticated;
    }

    /**
     * The local host counts as authenticated with no check. Otherwise the host must resolve and
     * the effective user's stored credentials must pass the no-prompt check; authorization
     * failures, SmoException and UnknownHostException all yield false, while any other checked
     * exception becomes a RuntimeException whose message is only e.toString().
     */
    public boolean authenticateUserForHostWithoutPrompting(String host)
    {
    	boolean authenticated = com.soltevo.common.util.Utils.isLocalhost(host);
    	if(!authenticated){
        	try{
            	// Runs through handleTask, so an AuthorizationException from the lookup skips the
            	// inner handlers and lands in the outer catch below.
            	assertHostIsResolvable(host);
            	final InetAddress hostAddress = HostUtils.getInetAddress(host);
            	
                try{
                    // handleTaskThrowException is used so that an UnknownHostException raised
                    // during the check arrives here instead of being swallowed and returning null.
                    authenticated = (Boolean) handleTaskThrowException(new Task()
                    {
                        public Object run() throws Exception
                        {                    	
                            assertAuthenticatedForHostNoPrompt(hostAddress);
                            return true;
                        }
                    });

                }catch(com.soltevo.dlm.auth.AuthorizationException e){
                	logger.error(MsgKey.AUTH_INVALID_CREDENTIAL_HOST_GUI,
                			new Object[] {credentialManager.getUserCredentials().getClientUserName(), host});
                	authenticated = false;
                } catch(com.soltevo.dlm.ui.facade.SmoException e){
                	logger.error(MsgKey.AUTH_INVALID_CREDENTIAL_HOST_GUI,
                			new Object[] {credentialManager.getUserCredentials().getClientUserName(), host});
                	authenticated = false;
                } catch(Exception e){
                	if(e instanceof java.net.UnknownHostException){
                    	// Don't prompt, just return false.
                    	logger.error(MsgKey.AUTH_INVALID_CREDENTIAL_HOST_GUI,
                    			new Object[] {credentialManager.getUserCredentials().getClientUserName(), host});
                    	authenticated = false;
                	}else{
                		throw new RuntimeException(e.toString());
                	}
                }
        	}catch(com.soltevo.dlm.auth.AuthorizationException e1){
        		// Even on this no-prompt path an unknown-host cause still shows a pop-up; other
        		// lookup failures return false silently.
        		if(( e1.getCause() instanceof java.net.UnknownHostException)){            			
        			Utils.popupErrorMessage( "Unknown Host Error", com.soltevo.dlm.common.Utils.niceThrowableMessage(e1) );
        		}
        		authenticated = false;
        	}
    	}
    	
    	return authenticated;
    }

    /**
     * Same entry checks as the no-prompt variant, but failures lead to pop-ups, clearing of the
     * effective user's password and a retry through authenticateUserForHost.
     */
    public boolean authenticateUserForHostWithPrompting(String host)
    {
    	boolean authenticated = com.soltevo.common.util.Utils.isLocalhost(host);
    	
    	if(!authenticated){
        	try{
            	assertHostIsResolvable(host);
            	final InetAddress hostAddress = HostUtils.getInetAddress(host);
            	
                try{
                    authenticated = (Boolean) handleTask(new Task()
                    {
                        public Object run() throws Exception
                        {                    	
                            assertAuthenticatedForHost(hostAddress);
                            return true;
                        }
                    });

                }catch(DialogCanceledException dce){
                	// The rejected password is cleared so the next check for this address passes a
                	// null password to the credential manager; authenticated is still false here,
                	// so the method returns false.
                	EffectiveUserManager.getInstance().getEffectiveUser(hostAddress).setPassword(null);
                }catch(AuthorizationException e){
                	// The log line is written only when an effective user exists for the address,
                	// but the password is cleared below without that guard.
                	HostCredential effectiveUser = EffectiveUserManager.getInstance().getEffectiveUser(hostAddress);
                	if(effectiveUser != null){
                		logger.error(MsgKey.AUTH_AUTHORIZATION_FAILED_FOR_USER_ON_HOST_USER_CANCELLED_DIALOG,
                			new Object[]{effectiveUser.getUsername(), effectiveUser.getHostname()});
                	}
                	Utils.popupErrorMessage("Authorization Failed", com.soltevo.dlm.common.Utils.niceThrowableMessage(e));
                	EffectiveUserManager.getInstance().getEffectiveUser(hostAddress).setPassword(null);
                	// Retries through authenticateUserForHost, which honours promptHost again. The
                	// loop ends only on success, a cancelled dialog or a failed host lookup, and each
                	// failed attempt adds a stack frame.
                	authenticated = authenticateUserForHost(host);
                } catch(com.soltevo.dlm.ui.facade.SmoException e){
                	// Recovery mirrors the AuthorizationException branch, with a different log key
                	// and dialog title, and retries through authenticateUserForHost.
                	HostCredential effectiveUser = EffectiveUserManager.getInstance().getEffectiveUser(hostAddress);
                	if(effectiveUser != null){
                		logger.error(MsgKey.AUTH_AUTHORIZATION_FAILED_FOR_USER_ON_HOST,
                			new Object[]{effectiveUser.getUsername(), effectiveUser.getHostname()});
                	}
                	Utils.popupErrorMessage("Error", com.soltevo.dlm.common.Utils.niceThrowableMessage(e));
                	EffectiveUserManager.getInstance().getEffectiveUser(hostAddress).setPassword(null);
                	authenticated = authenticateUserForHost(host);
                }
        	}catch(com.soltevo.dlm.auth.AuthorizationException e1){
        		// Lookup failures never retry: an unknown-host cause gets its own title, any other
        		// gets a generic one, and both return false.
        		if(( e1.getCause() instanceof java.net.UnknownHostException)){            			
        			Utils.popupErrorMessage( "Unknown Host Error", com.soltevo.dlm.common.Utils.niceThrowableMessage(e1) );
        		}else{
        			Utils.popupErrorMessage( "Error", com.soltevo.dlm.common.Utils.niceThrowableMessage(e1) );
                	authenticated = false;
        		}
        	}
    	}
    	
    	return authenticated;
    }

    /**
     * Takes the name and password of the effective user for the address; AuthenticationException
     * is wrapped as AuthorizationException, keeping message and cause, so callers handle one
     * exception type.
     */
    private void assertAuthenticatedForHostNoPrompt(InetAddress hostAddress)
    {
        EffectiveUser effectiveUser = EffectiveUserManager.getInstance().getEffectiveUser(hostAddress);
        try
        {
			credentialManager.assertAuthenticatedForHostNoPrompt(hostAddress,
            		effectiveUser.getUsername(), effectiveUser.getPassword());
            
        }
		catch(AuthenticationException e)
		{
			throw new AuthorizationException(e.getLocalizedMessage(),e);
		}
    }
    
    /**
     * Same wrapping as the no-prompt variant, but delegates to the credential manager's prompting
     * form of the host check.
     */
    private void assertAuthenticatedForHost(InetAddress hostAddress)
    {
        EffectiveUser effectiveUser = EffectiveUserManager.getInstance().getEffectiveUser(hostAddress);
        try
        {
			credentialManager.assertAuthenticatedForHost(hostAddress, 
            		effectiveUser.getUsername(), effectiveUser.getPassword());
        }
		catch(AuthenticationException e)
		{
			throw new AuthorizationException(e.getLocalizedMessage(),e);
		}
    }

    /**
     * Applies the SAVE_HOST_PASSWORDS preference. The static persistence flag is set before the
     * loop so each delete or set runs under the new setting: off deletes every cached host
     * credential, on writes each one back through setHostCredential.
     */
    public void updateHostPersistence()
    {
        if (!UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_HOST_PASSWORDS)) 
        {
            CredentialManager.setPersistHostCredentials(false);
            UserCredentials userCredentials = credentialManager.getUserCredentials();
            HostCredential[] hostCredentials = userCredentials.getHostCredentials();
            for (HostCredential hostCredential : hostCredentials) 
            {
                credentialManager.deleteHostCredential(hostCredential);
            }
        } 
        else 
        {
            // re-persist the host creds
            CredentialManager.setPersistHostCredentials(true);
            UserCredentials userCredentials = credentialManager.getUserCredentials();
            HostCredential[] hostCredentials = userCredentials.getHostCredentials();
            for (HostCredential hostCredential : hostCredentials) 
            {
                credentialManager.setHostCredential(hostCredential);
            }
        }
    }
    
    /**
     * Because handleTask is used, checked exceptions from resolution are logged and dropped; only
     * unchecked ones such as AuthorizationException reach the host authentication methods.
     */
    private void assertHostIsResolvable(final String host)
    {
        handleTask(new Task()
        {
           public Object run()
           {
              credentialManager.assertHostIsResolvable(host);
              return null;
           }
        });
    }

    /**
     * Stores the password under the repository's database, host, user and port, then builds the
     * descriptor from the same passwordless info, so the descriptor is resolved against the
     * credential just saved. Checked failures are swallowed by handleTask and give null.
     */
    public RepositoryDescriptor authenticateForRepository( Repository repository, String password )
    {
        final PasswordlessConnectionInfo repoInfo = repository.getRepoInfo();
        return (RepositoryDescriptor) handleTask( new Task()
        {
            public Object run()
            {
                credentialManager.setRepositoryCredential( new RepositoryConnectionInfo(repoInfo.getDbName(),
                                                                                        repoInfo.getHostName(),
                                                                                        new LoginCredentials(password, repoInfo.getUserName()),
                                                                                        repoInfo.getPort() ));
                
                return credentialManager.repositoryDescriptorFromPasswordlessConnectionInfo( repoInfo );
            }
        });
    }
    
    /**
     * Gets a descriptor (possibly through the repository dialog), then opens the repository in the
     * read-only cache to prove access. Any failure deletes the stored credential and profile
     * mappings for this repository and ends as a ValidationException.
     */
    public void authenticateForRepositoryWithValidation( Repository repository ) throws ValidationException
    {
    	// The singleton is used rather than this; for callers holding the singleton these are the
    	// same object.
    	GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();
        
        final PasswordlessConnectionInfo repoInfo = repository.getRepoInfo();
        try
        {
            RepositoryDescriptor desc = guiCredentialManager.getRepositoryDescriptor( repository );
            try
            {
	            // Open the repository to determine if it fails
	            ReadOnlyRepositoryCacheManager.getInstance().openRepository( desc );
            }
            catch(RepositoryException e)
            {
            	// Example: a message containing SMO-09024 with a non-null version from
            	// getRepositoryVerion is swallowed and validation continues. A null version, or
            	// any other message, rethrows; the Throwable handler then deletes the stored info,
            	// and for SMO-09024 handleThrowable turns it into the repository-mismatch error.
            	Integer repoVersion = null;
            	
            	if(e.getMessage().indexOf("SMO-09024") != -1)
            	{
            		repoVersion = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryVerion( desc );
            	}
            	else
            	{
            		// Delete stored repository account info.
            		guiCredentialManager.deleteRepositoryCredentialAndProfileMappings(repoInfo);
            	}
            	
            	if(repoVersion == null)
            	{
            		// Repository can not be accessed, rethrow.
            		throw e;
            	}
            }
            
            // Update the repository version if it was upgraded
            synchronized(repository)
            {
            	repository.getVersion();
            }
        }
        catch( com.soltevo.dlm.auth.AuthorizationException authEx )
        {
            // Delete stored repository account info.
        	guiCredentialManager.deleteRepositoryCredentialAndProfileMappings(repoInfo);
        	// Message inserts are the repository user, the client user, the repository short name
        	// and "smo", in that order.
        	throw Utils.createValidationException( 
            			guiCredentialManager.convertToGUIAuthorizationException(authEx, repository.getUserName(), 
            				guiCredentialManager.getUserCredentials().getClientUserName(), repository.getShortName(), "smo") );
        }
        catch (Throwable e) 
        {
        	// Delete stored repository account info.
        	guiCredentialManager.deleteRepositoryCredentialAndProfileMappings(repoInfo);
        	logger.warn(GuiMsgKey.UI_GUI_AUTH_FAILED_LOG, e);
            handleThrowable(e);

        	String throwableMessage;
        	// Example: an innermost message "code: connection refused" gives "connection refused",
        	// appended after the generic failure text and "Root cause:"; an empty result leaves
        	// only the generic text.
        	throwableMessage = getRootCauseLocalizedMessage(e);
        	
            if ( throwableMessage.length() == 0 ) 
            {
            	throwableMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_AUTH_FAILED_MESSAGE);
            }
            else
            {
            	throwableMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_AUTH_FAILED_MESSAGE) + "\nRoot cause: " + throwableMessage;
            }
            
            throw Utils.createValidationException(throwableMessage); 
        }
    	
    }

    /**
     * First tries to build the descriptor from stored credentials. On AuthorizationException or
     * SmoException it logs and, if promptRepo is set, shows the repository dialog and takes its
     * descriptor; a cancel throws DialogCanceledException, while a SwingRunnableException is only
     * logged. The result can therefore be null.
     */
    public RepositoryDescriptor getRepositoryDescriptor(Repository repository)
    {
        RepositoryDescriptor desc = null;
        
        PasswordlessConnectionInfo repoInfo = repository.getRepoInfo();
        
        try
        {
            desc = credentialManager.repositoryDescriptorFromPasswordlessConnectionInfo( repoInfo );
        }
        catch(com.soltevo.dlm.auth.AuthorizationException e)
        {
        	logger.error( MsgKey.AUTH_INVALID_CREDENTIAL_REPOSITORY_GUI, 
        			new Object[] {repoInfo.getUserName(), 
        				credentialManager.getUserCredentials().getClientUserName(),
        				repository.getName(), "smo"});    
            

        	// getInstance() is the singleton, so this reads the same promptRepo as this object
        	// when called on it.
        	if(getInstance().isPromptRepo()){
	        	try{
	    	        DialogRunnable dialogRunnable = new DialogRunnable(repository);
	    	        // invokeAndWait returns only after run has finished, so the canceled flag and
	    	        // descriptor read next reflect the dialog's outcome.
	    	        SwingRunnableHandler.invokeAndWait(dialogRunnable);
	    	        
	    	        if( dialogRunnable.isCanceled() )
	    	        {
	    	            String msg = logger.internal("RepositoryAuthenticationDialog canceled");
	    	            throw new DialogCanceledException(msg);
	    	        }
	    	        desc = dialogRunnable.getDescriptor();
	
	        	}catch(SwingRunnableException sre)
	        	{
	            	logger.warn( GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SWING_RUNNABLE_HANDLER_MESSAGE,
	    			new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(sre)});
	        	}
        	}
        }
        catch(com.soltevo.dlm.ui.facade.SmoException e)
        {
        	logger.error( MsgKey.AUTH_INVALID_CREDENTIAL_REPOSITORY_GUI, 
        			new Object[] {repoInfo.getUserName(), 
        				credentialManager.getUserCredentials().getClientUserName(),
        				repository.getName(), "smo"});   

        	// Same fallback as the AuthorizationException branch, with the same cancel and
        	// SwingRunnableException handling.
        	if(getInstance().isPromptRepo()){
	        	try{
	    	        DialogRunnable dialogRunnable = new DialogRunnable(repository);
	    	        SwingRunnableHandler.invokeAndWait(dialogRunnable);
	    	        
	    	        if(dialogRunnable.isCanceled())
	    	        {
	    	            String msg = logger.internal("RepositoryAuthenticationDialog canceled");
	    	            throw new DialogCanceledException(msg);
	    	        }
	    	        desc = dialogRunnable.getDescriptor();
	          	}catch(SwingRunnableException sre)
	        	{
	            	logger.warn( GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SWING_RUNNABLE_HANDLER_MESSAGE,
	    			new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(sre)});
	        	}	
        	}
        }

        return desc;
    }
    
    /**
     * Holds the result of one dialog run; canceled stays false and descriptor stays null until run
     * sets them, and each instance is meant for a single run.
     */
    static class DialogRunnable implements Runnable
    {
        private RepositoryDescriptor descriptor;
        private Repository repository;
        private boolean canceled;
        
        public DialogRunnable(Repository repository) {
			super();
			this.repository = repository;
		}

		public void run()
        {
            // Once setVisible returns, the dialog's cancelled-or-aborted state is read; only a
            // completed dialog supplies a descriptor.
            AuthenticateRepositoryDialog dialog = new AuthenticateRepositoryDialog(null, 
            															repository);
            dialog.setVisible(true);
            if(dialog.isCancelledOrAborted()) { canceled = true; }
            else
            {
                descriptor = dialog.getDescriptor();
            }
        }
        
        public RepositoryDescriptor getDescriptor()
        {
            return descriptor;
        }
        
        public boolean isCanceled()
        {
            return canceled;
        }
    }
    
    /**
     * Returns false only for AuthorizationException; any other exception from the profile check
     * propagates.
     */
    public boolean authenticateForProfileNoPrompting(Profile profile){
        try{
          credentialManager.assertAuthenticatedForProfile(profile.getProfile());
          return true;
      } catch(AuthorizationException e1){
          return false;
      }
    }

    /**
     * On an authorization failure the result is true unless the login dialog was cancelled or
     * aborted; the credentials are not checked again after the dialog closes.
     */
    public boolean authenticateForProfile( Profile profile )
    {
        boolean authenticated = false;

        try{
          credentialManager.assertAuthenticatedForProfile(profile.getProfile());
          return true;
        } catch(AuthorizationException e){
            ProfileLoginDialog dialog = new ProfileLoginDialog(null, profile);
            dialog.setVisible(true);
            authenticated = !dialog.isCancelledOrAborted();
        }

        return authenticated;
    }
    
    /**
     * Derives connection info from the profile's repository descriptor, maps that repository to
     * the profile name and stores the given password as the profile credential before checking it.
     * The dialog fallback behaves as in the one-argument overload.
     */
    public boolean authenticateForProfile(Profile profile, String password)
    {
        boolean authenticated = false;
        
        RepositoryDescriptor desc = profile.getRepositoryDescriptor();
        PasswordlessConnectionInfo repoInfo = new PasswordlessConnectionInfo(desc.getDatabaseName(), 
        		desc.getHost(), desc.getUsername(), desc.getPort());
        credentialManager.setProfileMapping(repoInfo, profile.getName());
        credentialManager.setProfileCredential(new ProfileCredential(password, profile.getName()));
        credentialManager.assertAuthenticatedForProfile(profile.getProfile());

        try{
            credentialManager.assertAuthenticatedForProfile(profile.getProfile());
            return true;
        } catch(AuthorizationException e){
            ProfileLoginDialog dialog = new ProfileLoginDialog(null, profile);
            dialog.setVisible(true);
            authenticated = !dialog.isCancelledOrAborted();
        }
        
        return authenticated;
    }

    public void setRepositoryCredential(RepositoryConnectionInfo repositoryConnectionInfo)
    {
        credentialManager.setRepositoryCredential(repositoryConnectionInfo);
    }

    public void setProfileMapping(PasswordlessConnectionInfo passwordlessRepositoryConnectionInfo, String profileName)
    {
        credentialManager.setProfileMapping(passwordlessRepositoryConnectionInfo, profileName);
    }

    public UserCredentials getUserCredentials()
    {
        return credentialManager.getUserCredentials();
    }
    
    /**
     * Removes both the stored repository credential and every profile mapping keyed by this
     * connection info, as the validation failure paths above rely on.
     */
    public void deleteRepositoryCredentialAndProfileMappings( PasswordlessConnectionInfo passwordlessConnectionInfo )
    {
        credentialManager.deleteRepositoryCredentialAndProfileMappings( passwordlessConnectionInfo );
    }
    
    public void clearCache()
    {
        credentialManager.clearButPreserveRepoInfo();
    }
    
    public void refresh()
    {
        credentialManager.refresh();
    }
    
    /**
     * Walks to the innermost cause, takes its localized message, and drops everything up to the
     * first colon when that colon is not at index 0, then trims. Any exception on the way, such as
     * a null message reaching indexOf, yields "".
     */
    private String getRootCauseLocalizedMessage( Throwable throwable )
    {
    	String throwableMessage = "";
    	try
    	{
	    	while(throwable.getCause() != null)
	    	{
	    		throwable = throwable.getCause();
	    	}
	    	
	    	throwableMessage = throwable.getLocalizedMessage();
	    	
	    	int ndx = throwableMessage.indexOf(':');
	    	if(ndx > 0)
	    	{
	    		throwableMessage = throwableMessage.substring(ndx+1).trim();
	    	}
    	}
    	catch(Exception e)
    	{
    		throwableMessage = "";
    	}
    	
    	return throwableMessage;
    }
    
    /**
     * Returns normally for a null throwable, a null message or a message without a known code.
     * SMO-09024 and SMO-09025 map to the repository-mismatch message, and SMO-09032 to the
     * not-running message, both wrapped with the original as cause.
     */
    protected void handleThrowable(Throwable e) throws ValidationException
    {
    	if((e != null) && (e.getMessage() != null))
    	{
	        if(e.getMessage().indexOf("smo".toUpperCase()+"-09024") != -1 ||
	           e.getMessage().indexOf("smo".toUpperCase()+"-09025") != -1 )
	        {
	            String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPO_MISMATCH,
	                                        new Object[] { com.soltevo.dlm.common.Utils.niceThrowableMessage(e) });
	            throw Utils.createValidationException(message, e);
	        }
	        else if(e.getMessage().indexOf("smo".toUpperCase()+"-09032") != -1)
	        {
	            String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPO_NOT_RUNNING,
	                                        new Object[] { com.soltevo.dlm.common.Utils.niceThrowableMessage(e) });
	            throw Utils.createValidationException(message, e);
	        }
        }
    }
    
	/**
	 * Codes are tested in the order listed and the first match wins. The replacement exception
	 * takes the string logger.error returns for the GUI key and inserts and carries no cause; a
	 * null message or no match returns the original exception unchanged.
	 */
	public AuthorizationException convertToGUIAuthorizationException(AuthorizationException ae, Object... inserts)
	{
		AuthorizationException retVal = ae;
		
		String message = retVal.getLocalizedMessage();
		if (message != null)
		{
			if (message.indexOf(AUTH_MISSING_CREDENTIAL_HOST_ERROR_CODE) >= 0)
			{
				retVal = new AuthorizationException( logger.error(MsgKey.AUTH_MISSING_CREDENTIAL_HOST_GUI, inserts ));
			}
			else if (message.indexOf(AUTH_INVALID_CREDENTIAL_HOST_ERROR_CODE) >= 0)
			{
				retVal = new AuthorizationException( logger.error(MsgKey.AUTH_INVALID_CREDENTIAL_HOST_GUI, inserts ));
			}
			else if (message.indexOf(AUTH_MISSING_CREDENTIAL_REPOSITORY_ERROR_CODE) >= 0)
			{
				retVal = new AuthorizationException( logger.error(MsgKey.AUTH_MISSING_CREDENTIAL_REPOSITORY_GUI, inserts ));
			}
			else if (message.indexOf(AUTH_INVALID_CREDENTIAL_REPOSITORY_ERROR_CODE) >= 0)
			{
				retVal = new AuthorizationException( logger.error(MsgKey.AUTH_INVALID_CREDENTIAL_REPOSITORY_GUI, inserts ));
			}
			else if (message.indexOf(AUTH_MISSING_CREDENTIAL_PROFILE_ERROR_CODE) >= 0)
			{
				retVal = new AuthorizationException( logger.error(MsgKey.AUTH_MISSING_CREDENTIAL_PROFILE_GUI, inserts ));
			}
			else if (message.indexOf(AUTH_INVALID_CREDENTIAL_PROFILE_ERROR_CODE) >= 0)
			{
				retVal = new AuthorizationException( logger.error(MsgKey.AUTH_INVALID_CREDENTIAL_PROFILE_GUI, inserts ));
			}
			else if (message.indexOf(AUTH_NO_REPOSITORY_MAPPING_FOR_PROFILE_ERROR_CODE) >= 0)
			{
				retVal = new AuthorizationException( logger.error(MsgKey.AUTH_NO_REPOSITORY_MAPPING_FOR_PROFILE_GUI, inserts ));
			}
			else if (message.indexOf(AUTH_SERVER_PASSWORD_NOT_SET_ERROR_CODE) >= 0)
			{
				retVal = new AuthorizationException( logger.error(MsgKey.AUTH_SERVER_PASSWORD_NOT_SET_GUI, inserts ));
			}
		}
		
		return retVal;
	}

    public boolean isPromptHost() {
		return promptHost;
	}

	/**
	 * Takes effect on the next authenticateUserForHost call, including a retry already in progress
	 * on the prompting path.
	 */
	public void setPromptHost(boolean promptHost) {
		this.promptHost = promptHost;
	}

	public boolean isPromptRepo() {
		return promptRepo;
	}

	public void setPromptRepo(boolean promptRepo) {
		this.promptRepo = promptRepo;
	}

}
