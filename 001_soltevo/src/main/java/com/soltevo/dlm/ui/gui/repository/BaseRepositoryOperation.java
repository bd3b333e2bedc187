/*
 * Base for tree actions on a repository node. execute fetches the selected repository on the Swing
 * thread and makes sure it is authenticated. It then logs out every other authenticated
 * repository, loads this one on first use and finally calls the subclass's doExecute. If
 * authentication does not succeed, the repository is refreshed in the tree instead and doExecute
 * is not called. Host prompting is switched off for the whole run and switched back on in finally.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

public abstract class BaseRepositoryOperation extends SumoTreeOperation
{
    private static final NALogger logger = NALogger.getLogger(BaseRepositoryOperation.class);

	public BaseRepositoryOperation(STreeComponent stree)
	{
		super(stree);
	}

	public void execute()
	{
		try
		{
			// The finally block turns prompting back on for every path, including exceptions that
			// are not caught here.
			GUICredentialManager.getInstance().setPromptHost(false);

			// valid repository identity, check if the user is authenticated
			// to this repository
			RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
			SwingRunnableHandler.invokeAndWait(runnable);
			Repository repository = runnable.getRepository();
			// isAuthenticatedNoSync returns a Boolean that may be null; null and false both flag
			// the repository for a check before isAuthenticated is asked below.
			if (repository.isAuthenticatedNoSync() == null || !repository.isAuthenticatedNoSync())
			{
				repository.setCheckAuthentication(true);
			}    
			

			if (repository.isAuthenticated())
			{
				List<Repository> repositories = Root.getRepositories();
				// unauthenticate all other authenticated repositories
				for (Repository other : repositories)
				{
					// The null test avoids unboxing a null Boolean; only repositories that are
					// explicitly authenticated get logged out.
					if (!other.equals(repository) && other.isAuthenticatedNoSync() != null && other.isAuthenticatedNoSync())
					{
						TreeStateManager.getInstance().unauthenticateRepository(other, false);
					}
				}      

				// After the error dialog for an invalid schema, execution still falls through to
				// doExecute.
				if (!repository.isValidSchema())
				{
					JOptionPane.showMessageDialog(SnapManager.getCurrentApp().getParentFrame(), Utils
							.wrapString(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_REPOSITORY),
							LAFProperties.ERROR_DIALOG_TEXT_WIDTH), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_LOAD_REPOSITORY_ERROR_TITLE),
							JOptionPane.ERROR_MESSAGE);
				}
				else if (!repository.isLoaded())
				{
					// Marking the repository as loaded before the refresh makes this first-use
					// load happen only once.
					repository.setLoaded(true);
					TreeStateManager.getInstance().refreshRepository(repository, false, true);
				}

				doExecute();

			}
			else
			{
				// update tree
				TreeStateManager.getInstance().refreshRepository(repository);
			}
		}
		catch (SwingRunnableException e)
		{
		    // Only SwingRunnableException is logged here; other exceptions propagate after the
		    // finally block.
		    logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
		}
		finally
		{
            GUICredentialManager.getInstance().setPromptHost(true);
		}
	}

	protected abstract void doExecute();

	protected boolean isSingleSelectionRepositoryNode()
	{
		// Accepts a single selection of any of the three repository node classes.
		return (isSingleSelection(RepositoryNode.class)) || isSingleSelection(MonitorRepositoryNode.class) || isSingleSelection(ScheduleRepositoryNode.class);
	}

	protected boolean isHomogenousSelectionRepositoryNode()
	{
		return isHomogenousSelection(RepositoryNode.class) || isHomogenousSelection(MonitorRepositoryNode.class) || isHomogenousSelection(ScheduleRepositoryNode.class) ;
	}
        
    public void updateComponent() {}
}
