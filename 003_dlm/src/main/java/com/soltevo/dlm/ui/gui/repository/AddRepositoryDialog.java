package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Dialog for adding a repository; it rejects duplicates of stored repositories before attempting a
 * login.
 */
public class AddRepositoryDialog extends RepositoryLoginDialog
{
	/**
	 * Constructor for AddRepositoryDialog class.
	 * 
	 * @param owner
	 *            The parent <code>JFrame</code>
	 * @param title
	 *            The title of this window
	 */
	public AddRepositoryDialog(JFrame owner, String title)
	{
		// The name is typed into an empty editable field. AuthenicateRepositoryDialog shows a
		// fixed label instead.
		super(owner, title, new JTextField());
	}

	/**
	 * Verifies that we can log into the repository using the information the
	 * user provided. Also checks to make sure the repository does not already
	 * exist in the <code>RepositoryStore</code>
	 * 
	 * @param r
	 *            The <code>Repository</code> with the connection information
	 * @throws ValidationException
	 *             Thrown if we cannot validate the connection information
	 */
	@Override
	protected void authenticateRepository(Repository r) throws ValidationException
	{
		// Duplicates match on user, canonical host and upper-cased SID, ignoring case. Display
		// name and port are not compared, so a new name does not avoid the clash. Each comparison
		// does a DNS lookup, and an unresolvable host throws.
		List<Repository> repos = RepositoryStore.getRepositories();
		for(Repository repository : repos)
		{
			if(Repository.areRepositoriesEqual(repository, r))
			{
				throw new ValidationException(MessageManager.getInstance().getLocalizedMessage(MsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_NAME_EXISTS, repository.getName(), r.getUserName(), 
						r.getHost(), r.getSid()));
			}
		}
		
		// The login is attempted only once no duplicate was found.
		super.authenticateRepository(r);
	}
}
