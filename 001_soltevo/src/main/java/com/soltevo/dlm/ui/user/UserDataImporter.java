package com.soltevo.dlm.ui.user;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Version;
import com.soltevo.dlm.auth.CredentialsImportTask;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.RepositoriesXmlImportTask;
import com.soltevo.dlm.ui.gui.common.StateImportTask;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesImportTask;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

/**
 * The class responsible for converting user data (settings) from a previous version of SMO
 * on this machine.  Executed at most once per machine (for a given version) -- repeated executions 
 * shall result in no additional changes.
 */
public class UserDataImporter {


    private static final NALogger logger = NALogger.getLogger(UserDataImporter.class);

    /**
     * Patch and nightly parts are stripped, matching how the current versioned directory is named.
     */
    public static final Version CURRENT_VERSION = new Version(SmoVersionInfo.CURRENT_VERSION.toStringWithoutPatchOrNightlyString());

    /**
     * The actual user data (settings) import task elements -- in the order that they should be run
     */
    private static final UserDataImportTask IMPORT_TASKS[] = {
        new CredentialsImportTask(),
        new RepositoriesXmlImportTask(),
        new StateImportTask(),
        new UserPreferencesImportTask()
    };

    private VersionedUserApplicationDirectory previousUserApplicationDirectory;
    private VersionedUserApplicationDirectory currentUserApplicationDirectory;
    private UserDataImportTask importTasks[];

    public UserDataImporter(UserPersistenceManager userPersistenceManager) {
        this(userPersistenceManager, IMPORT_TASKS);

    }
    /**
     * Lets callers in this package supply their own task list. Both directories are resolved here
     * once. Resolving the current one creates it if it is missing, and throws SmoException if that
     * fails.
     */
    UserDataImporter(UserPersistenceManager userPersistenceManager, UserDataImportTask importTasks[]) {
        this.importTasks = importTasks;
        this.previousUserApplicationDirectory = userPersistenceManager.getPreviousUserApplicationDirectory();
        this.currentUserApplicationDirectory = userPersistenceManager.getUserApplicationDirectory();
    }

    /**
     * Performs user data (settings) import (from the user's previous install of SMO) if the previous user data (settings) exists and
     * that it has not been previously performed.
     * 
     * The user's data (settings) shall be always upgraded from the previous version of the product.  However, on any given
     * system, there could be multiple previous versions and they might have differing data (settings).
     * 
     * As user data (settings) import is considered an optional process, any failure of this process will result in logging of an 
     * error message (to a log file) and that will be it.  After an error, it will be considered imported -- and it will not be executed again
     * on this installation.
     *
     * Returns true if an attempt at importing was performed (rather than skipped); false will be returned if nothing was performed.
     */
    public boolean importIfNecessary() {

        // Null means neither an older versioned directory nor the non-versioned 2.0.0 directory
        // was found.
        if (previousUserApplicationDirectory == null) {
            // no previous user data (settings) to import 
            return false;
        }

        // The marker file in the previous directory is the only record of an earlier attempt.
        if (previousUserApplicationDirectory.isImported()) {
            // previous user data (settings) already imported
            return false;
        }

        // Importing -- write log messages.
        logger.info(MsgKey.USER_IMPORTING_DATA,
                new Object[] { 
                GlobalContext.getOperatingSystem().getUsername(), previousUserApplicationDirectory.getVersion(), CURRENT_VERSION
        });

        // Call import hooks, gracefully catch all "Throwable"s, log to log files; always mark persistently as "attempted" 
        for (UserDataImportTask importTask : importTasks) {
            // Tasks run in array order, and each is isolated: one failing does not stop the ones
            // after it.
            try {
                importTask.performImport(previousUserApplicationDirectory, currentUserApplicationDirectory);
            } catch (Throwable e) {
                logger.error(MsgKey.USER_IMPORT_ERROR, e, 
                        new Object[] { previousUserApplicationDirectory.getVersion(), Utils.niceThrowableMessage(e) });
            }
        }
        // any failure to import results in considering all import data as fully attempted and skipped in the future
        previousUserApplicationDirectory.markImported();

        // True even if every task failed; it reports an attempt, not a success. If the marker
        // could not be created, that is only logged and the import runs again next time.
        return true;
    }
}
