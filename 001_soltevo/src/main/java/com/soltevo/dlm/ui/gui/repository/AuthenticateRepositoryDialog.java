/*
 * Asks for a repository password, with the repository's user name filled in, and checks it through
 * the GUI credential manager when the base dialog calls doAuthenticate. On success it keeps the
 * returned descriptor for getDescriptor and flags the repository for an authentication check. On
 * any failure it clears the password and throws a ValidationException with a localized message.
 * Failures other than AuthorizationException first go through handleThrowable, which maps known
 * error codes to specific messages, and otherwise get a generic failure text with the root cause's
 * message appended.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.gui.common.AbstractAuthenticationDialog;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

public class AuthenticateRepositoryDialog extends AbstractAuthenticationDialog
{
    private static final NALogger logger = NALogger.getLogger(AuthenticateRepositoryDialog.class);

	private Repository repository;
	/**
	 * Set only by a successful authenticateRepository; a failed attempt leaves it as it was, so it
	 * stays null until one succeeds.
	 */
	private RepositoryDescriptor descriptor;
	
	private static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_AUTH_TITLE);
	private static final String USERNAME_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_USER_NAME ) + ":";
	private static final String PASSWORD_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PASSWORD) + ":";
		
	public AuthenticateRepositoryDialog(JFrame owner, Repository r)
	{
		super(owner,USERNAME_LABEL, r.getUserName(), PASSWORD_LABEL);
		this.repository = r;
	}
	
	@Override
	public String getTopicKey()
	{
		// Properties.getProperty returns null when the key is absent from the GUI configuration.
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.repository.authenication.help.key");
	}
	
	@Override
	protected String getDialogTitle() {
		return TITLE;
	}

	@Override
	protected void doAuthenticate() throws ValidationException {
		authenticateRepository(repository);
	}

	protected void authenticateRepository(Repository repo) throws ValidationException
	{
		GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance( );
		try
		{
			// Both catch blocks clear the password before throwing, so a retry starts with an
			// empty field.
			descriptor = guiCredentialManager.authenticateForRepository( repo, getPassword() );
			repo.setCheckAuthentication(true);
		}
		catch(AuthorizationException e)
		{
			resetPassword();

			// Authorization failures go through a dedicated converter that gets the repository
			// user name, the client user name, the repository short name and the "smo" code
			// prefix.
			throw Utils.createValidationException(guiCredentialManager.convertToGUIAuthorizationException( 
                            e, repo.getUserName(), guiCredentialManager.getUserCredentials().getClientUserName(),
                            repo.getShortName(), "smo"));
                    
		}
		catch (Throwable e)
		{
			resetPassword();					
			
			logger.warn(GuiMsgKey.UI_GUI_AUTH_FAILED_LOG, e);
			// handleThrowable throws for the error codes it recognizes, so the generic message
			// below is built only when it returns normally.
			handleThrowable(e);
			String throwableMessage = getRootCauseLocalizedMessage(e);
			// An empty root-cause text gives the generic message alone; otherwise the text follows
			// it on a new line after "Root cause:".
			if( throwableMessage.length() == 0 )
				throwableMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_AUTH_FAILED_MESSAGE);
			else
				throwableMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_AUTH_FAILED_MESSAGE) + "\nRoot cause: " + throwableMessage;

			throw Utils.createValidationException(throwableMessage);
		}
	}
	
	/**
	 * Follows getCause to the innermost throwable and drops everything up to its first colon when
	 * that colon is not the first character, e.g. "java.net.ConnectException: Connection refused"
	 * becomes "Connection refused". Any exception here, such as a null message, gives "".
	 */
	private String getRootCauseLocalizedMessage(Throwable throwable)
	{
		String throwableMessage = "";
		try
		{
			while( throwable.getCause() != null )
				throwable = throwable.getCause();
		
			throwableMessage = throwable.getLocalizedMessage();

			int ndx = throwableMessage.indexOf(':');
			if( ndx > 0 )
				throwableMessage = throwableMessage.substring(ndx+1).trim(); 
		}
		catch( Exception e ) { throwableMessage = ""; }
		
		return throwableMessage;
	}

	@SuppressWarnings("deprecation")
	protected void handleThrowable(Throwable e) throws ValidationException
	{
		if( e != null && e.getMessage() != null )
		{
			// Only the top-level message is searched, for "SMO-09024" or "SMO-09025" (mismatch)
			// and "SMO-09032" (not running); any other message returns without throwing.
			if( e.getMessage().indexOf( "smo".toUpperCase()+"-09024") != -1 
					|| e.getMessage().indexOf( "smo".toUpperCase()+"-09025") != -1 )
			{
				String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPO_MISMATCH,
													new Object[] { com.soltevo.dlm.common.Utils.niceThrowableMessage(e) });
				throw Utils.createValidationException(message, e);
			}
			else if( e.getMessage().indexOf( "smo".toUpperCase()+"-09032") != -1 )
			{
				String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPO_NOT_RUNNING,
													new Object[] { com.soltevo.dlm.common.Utils.niceThrowableMessage(e) });
				throw Utils.createValidationException(message, e);
			}
		}
	}

	public RepositoryDescriptor getDescriptor() {
		return descriptor;
	}
}
