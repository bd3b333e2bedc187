/*
 * Maps each action category of the SMO GUI to its SMO-specific action class, so shared GUI code
 * that asks the current application for its action manager receives the SMO variants. One instance
 * is created when the class initializes, and getInstance hands it out under the class lock. Each
 * getter forwards to the getInstance() of the matching SMO class. Only the root actions come from
 * the shared RootActions class, the same one SMSAPActionManager returns.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smo;

import com.soltevo.dlm.ui.gui.admin.AdminActions;
import com.soltevo.dlm.ui.gui.admin.smo.SMOAdminActions;
import com.soltevo.dlm.ui.gui.backup.BackupActions;
import com.soltevo.dlm.ui.gui.backup.smo.SMOBackupActions;
import com.soltevo.dlm.ui.gui.clone.CloneActions;
import com.soltevo.dlm.ui.gui.clone.smo.SMOCloneActions;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationActions;
import com.soltevo.dlm.ui.gui.history.operation.smo.SMOHistoryOperationActions;
import com.soltevo.dlm.ui.gui.host.HostActions;
import com.soltevo.dlm.ui.gui.host.smo.SMOHostActions;
import com.soltevo.dlm.ui.gui.operation.OperationActions;
import com.soltevo.dlm.ui.gui.operation.smo.SMOOperationActions;
import com.soltevo.dlm.ui.gui.profile.ProfileActions;
import com.soltevo.dlm.ui.gui.profile.smo.SMOProfileActions;
import com.soltevo.dlm.ui.gui.repository.RepositoryActions;
import com.soltevo.dlm.ui.gui.repository.smo.SMORepositoryActions;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationActions;
import com.soltevo.dlm.ui.gui.schedule.operation.smo.SMOScheduledOperationActions;
import com.soltevo.dlm.ui.gui.snapmanager.RootActions;
import com.soltevo.dlm.ui.gui.snapmanager.SMActionManager;

public class SMOActionManager implements SMActionManager {
    /**
     * Created eagerly during class initialization, so getInstance finds it already set.
     */
    private static SMOActionManager instance = new SMOActionManager();

    /**
     * Private, so callers must go through getInstance.
     */
    private SMOActionManager() {
    }

    /**
     * Synchronized, so the null check and the assignment cannot interleave between threads.
     */
    public static synchronized SMOActionManager getInstance() {
        if (instance == null) {
            instance = new SMOActionManager();
        }
        return instance;
    }

    /**
     * The backup, clone, profile, host and repository getters are the ones the action models read
     * when they build the Tasks menu.
     */
    public BackupActions getBackupActions() {
        return SMOBackupActions.getInstance();
    }

    public CloneActions getCloneActions() {
        return SMOCloneActions.getInstance();
    }

    public ProfileActions getProfileActions() {
        return SMOProfileActions.getInstance();
    }

    public HostActions getHostActions() {
        return SMOHostActions.getInstance();
    }

    public RepositoryActions getRepositoryActions() {
        return SMORepositoryActions.getInstance();
    }

    public OperationActions getOperationActions() {
        return SMOOperationActions.getInstance();
    }

    public ScheduledOperationActions getScheduledOperationActions() {
        return SMOScheduledOperationActions.getInstance();
    }

    public HistoryOperationActions getHistoryOperationActions() {
        return SMOHistoryOperationActions.getInstance();
    }

    public AdminActions getAdminPreferencesActions() {
        return SMOAdminActions.getInstance();
    }

    public RootActions getRootActions() {
        return RootActions.getInstance();
    }
}
