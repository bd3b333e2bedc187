package com.soltevo.dlm.ui.gui.repository;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class AuthenicateRepositoryDialog extends RepositoryLoginDialog
{
	/**
	 * @param owner the parent <code>JFrame</code>
	 * @param repository The repository to authenticate
	 */
	public AuthenicateRepositoryDialog(JFrame owner, Repository repository)
	{
		// The name is shown as a read-only label, so the repository must be non-null.
		super(owner, repository, new JLabel(repository.getName()));
	}
}
