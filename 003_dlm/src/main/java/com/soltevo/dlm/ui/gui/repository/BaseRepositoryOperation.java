package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Abstract base class for all repository operations
 * 
 */
public abstract class BaseRepositoryOperation extends SumoTreeOperation
{
	private static final SMOLogger logger = 
        GlobalContext.getLogger(Backup.class);
	private static final MessageManager MESSAGE_MANAGER =
		MessageManager.getInstance();


	/**
	 * Standard constructor for <code>SumoTreeOperation</code>s.
	 * 
	 * @param stree
	 *            The <code>STreeComponent</code> to control.
	 */
	public BaseRepositoryOperation(STreeComponent stree)
	{
		super(stree);
	}

    public void execute()
    {
    	try
    	{
            // Objects are retrieved on the Swing thread, and this call waits for that to finish.
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
        	SwingRunnableHandler.invokeAndWait(runnable);
    		Repository repository = runnable.getRepository();
    		// doExecute runs only after the repository is authenticated; a cancelled login skips
    		// it.
    		if (authenticateRepository(repository))
    		{
    			// The repository is refreshed in the model before the derived operation runs.
    			SMOModel.refreshRepository(repository);
    			doExecute();
    		}
    	}
        catch(SwingRunnableException e)
        {
        	// On a retrieval failure the error is only logged and doExecute is not called.
        	logger.error(
                    "ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }	
	
	
    /**
     * Let the derived class do the real work
     */
    protected abstract void doExecute();

    
    public void updateComponent()
    {
    }
    
	/**
	 * Blocks the caller while it tries to authenticate the repository
	 * 
	 * @param repository
	 *            the repository
	 * @return Returns true if the user authenticated with the repository or
	 *         false if aborted
	 */
	private boolean authenticateRepository(Repository repository)
	{
		boolean retVal;

		retVal = true;
		
		// A stored password skips the dialog entirely.
		if (repository.getPassword() == null)
		{
			RepositoryLoginDialog d = new AuthenicateRepositoryDialog(null, repository);
			d.setVisible(true);
			
			// Treated as failed if the dialog was cancelled or still left the repository without a
			// password.
			if (d.isCancelledOrAborted() || (repository.getPassword() == null))
				retVal = false;
		}
		
		return retVal;
	}	
}
