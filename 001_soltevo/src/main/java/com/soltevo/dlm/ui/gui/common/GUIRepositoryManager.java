/*
 * Wraps the repository manager's profile and processing queries for the GUI and turns any
 * RepositoryException into a logged message plus a modal error dialog. Each query returns the
 * manager's result unchanged, or null after the dialog when the repository fails, so callers must
 * treat null as an error that has already been reported. The instance handler looks up the
 * repository's display name in the GUI model. Both static handlers build a localized message and
 * pass it to showRepositoryDialog, and they can be called without an instance when only a
 * repository name is known.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.repository.history.OperationHistory;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

public class GUIRepositoryManager {
    private static final NALogger logger = NALogger.getLogger(GUIRepositoryManager.class);
    /**
     * Supplies both the query objects and the repository descriptor used to name the repository in
     * error dialogs.
     */
    private RepositoryManager manager;
    /**
     * This is 31 days in milliseconds: 1000 × 60 × 60 × 24 × 31 = 2,678,400,000. That is above the
     * int maximum of 2,147,483,647, so the long literals keep the product from overflowing.
     */
    private static final long ONE_MONTH_LONG = 1000L * 60L * 60L * 24L * 31L;

    public GUIRepositoryManager(RepositoryManager manager) {
        this.manager = manager;
    }

    public List<BackupOperationCycle> queryBackupOperationCyclesByProfile(Profile profile) {
        try {
            return manager.processingQuery.queryBackupOperationCycles(profile);
        } catch (RepositoryException e) {
            handleRepositoryException(e);
            return null;
        }
    }

    public List<CloneOperationCycle> queryCloneOperationCyclesByBackup(BackupOperationCycle backup) {
        try {
            return manager.processingQuery.queryCloneOperationCyclesByBackup(backup);
        } catch (RepositoryException e) {
            handleRepositoryException(e);
            return null;
        }
    }

    public List<OperationCycle> queryIncompleteOperationCyclesByProfile(Profile profile) {
        try {
            return manager.processingQuery.queryIncompleteOperationCyclesByProfile(profile);
        } catch (RepositoryException e) {
            handleRepositoryException(e);
            return null;
        }
    }

    public List<OperationCycle> queryOperationCyclesByProfile(Profile profile) {
        try {
            // The cutoff passed to the query is now minus 31 days; with a current time of T ms,
            // the query gets the Date T − 2,678,400,000.
            long dateValue = new Date().getTime();
            dateValue = dateValue - ONE_MONTH_LONG;
            Date myDate = new Date(dateValue);
            return manager.processingQuery.queryRecentOperationCyclesByProfile(profile, myDate);
        } catch (RepositoryException e) {
            handleRepositoryException(e);
            return null;
        }
    }

    public OperationCycle queryOperationCycle(OperationId operationId) {
        try {
            return manager.processingQuery.queryOperationCycle(operationId);
        } catch (RepositoryException e) {
            handleRepositoryException(e);
            return null;
        }
    }

    /**
     * Returns the operation history record with the given id, null if there is none.
     */
    public OperationHistory queryOperationHistory(String id) {
        try {
            return manager.queryRepositoryObjectById(OperationHistory.class, id);
        } catch (RepositoryException e) {
            handleRepositoryException(e);
            return null;
        }
    }

    public List<Profile> queryAllProfilesSorted() {
        try {
            return manager.profileQuery.queryAllProfilesSorted();
        } catch (RepositoryException e) {
            handleRepositoryException(e);
            return null;
        }
    }

    public Profile queryProfileByName(UserCredentials userCredentials, String profileName) {
        try {
            return manager.profileQuery.queryProfileByName(userCredentials, profileName);
        } catch (RepositoryException e) {
            handleRepositoryException(e);
            return null;
        }
    }

    public void handleRepositoryException(RepositoryException e) {
        logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessage(e));
        // Finds the GUI Repository object through Root by the descriptor's passwordless connection
        // info and uses its name in the dialog.
        RepositoryDescriptor repositoryDescriptor = manager.repository.getRepositoryDescriptor();
        Repository repo = Root.getRepository(repositoryDescriptor.toPasswordlessConnectionInfo());
        handleRepositoryException(e, repo.getName());
    }

    public static void handleRepositoryException(RepositoryException e, String name) {
        logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessage(e));
        // The dialog text is a lead-in naming the repository, then the exception's message, the
        // possible cause and the suggestion, with a blank line between each block.
        final String leadIn = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_LEAD_IN, new Object[] { name });
        final String possibleCause = MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_POSSIBLE_CAUSE, new Object[] { name });
        final String suggestion = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_SUGGESTION);
        showRepositoryDialog(leadIn + ":\n\n" + com.soltevo.dlm.common.Utils.niceThrowableMessage(e) + "\n\n" + possibleCause + "\n\n"
                + suggestion + "\n\n");
    }

    /**
     * Used when there is no exception to show, only a repository name. The lead-in and cause come
     * from the no-descriptor message keys and are joined by a period instead of a blank line.
     */
    public static void handleRepositoryException(String name) {
        final String leadIn = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_NO_DESCRIPTOR_LEAD_IN,
                new Object[] { name });
        final String possibleCause = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_NO_DESCRIPTOR_POSSIBLE_CAUSE);
        final String suggestion = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_SUGGESTION);
        showRepositoryDialog(leadIn + ". " + possibleCause + "\n\n" + suggestion + "\n\n");
    }

    private static void showRepositoryDialog(String message) {
        // The dialog is parented to the current SnapManager application's frame. showMessageDialog
        // blocks the calling thread until the user closes it, so a failing query waits on the user
        // before it returns null.
        JOptionPane.showMessageDialog(SnapManager.getCurrentApp().getParentFrame(), Utils.wrapString(message, 110), MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
    }
}
