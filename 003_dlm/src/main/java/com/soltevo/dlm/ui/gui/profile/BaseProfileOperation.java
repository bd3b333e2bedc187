package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.backup.BackupOperations;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/** Base profile operation. Makes sure the profile is authenticated before the
 * operation runs.
 *
 * 1.) Retrieve the Profile
 * 2.) Attempt to authenticate.
 * 3.) If successful proceed, else fail.
 *
 */
public abstract class BaseProfileOperation extends SumoTreeOperation
{
    private static final SMOLogger logger = GlobalContext.getLogger(BackupOperations.class);

    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

    /**
     * public constructor
     *
     * @param stree
     */
    public BaseProfileOperation(STreeComponent stree)
    {
        super(stree);
    }

    /** {@inheritDoc} */
    public void execute()
    {
        // If retrieving the selected objects on the Swing thread fails, the error is logged and
        // doExecute is skipped.
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this, true, true);
            SwingRunnableHandler.invokeAndWait(runnable);
            // The retrieval on the Swing thread has finished by this point. doExecute then runs on
            // the calling thread.
            if (authenticateProfile(runnable.getProfileNode()))
            {
                doExecute();
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e); //$NON-NLS-1$
        }
    }

    /** Authenticates the profile of the given node if needed.
     *
     * @param profileNode The profile node
     * @return Whether authentication was successful or not
     */
    private boolean authenticateProfile(ProfileNode profileNode)
    {
        // Authenticate user if not previously authenticated
        boolean retVal = true;
        final Profile profile = profileNode.getObject();

        // A profile that is already authenticated skips the dialog and proceeds at once.
        if (profile.isAuthenticated() == false) {
            // Prompt user with the login dialog
            final ProfileLoginDialog dialog = new ProfileLoginDialog(null, profile);
            // After the dialog closes, proceeding needs two things: the dialog was not cancelled
            // or aborted, and the profile now reports itself authenticated.
            dialog.setVisible(true);

            // If not aborted or cancelled, attempt to authenticate
            if (dialog.isCancelledOrAborted() || (profile.isAuthenticated() == false)) {
                // If anything fails, we indicate that we should not proceed.
                retVal = false;
            } else {
                // Authentication succeeded. Update the UI to reflect that
                try {
                    // Only the icon change runs on the Swing thread. If it fails, the method still
                    // returns true, so the operation proceeds.
                    SwingRunnableHandler.invokeAndWait(new Runnable() {
                        /** {@inheritDoc} */
                        public void run()
                        {
                            profileNode.enableAuthenticatedIcon();
                        }
                    });
                } catch (SwingRunnableException e) {
                    // This isn't functional to the app.  Don't die if this fails
                    logger.error("ui.gui.errorMessage.updateErrorMessage", e); //$NON-NLS-1$
                }
            }
        }

        // Done. Indicate whether to proceed.
        return retVal;
    }

    /** Derived classes should override this for execute behavior.
     *
     */
    protected abstract void doExecute();
}
