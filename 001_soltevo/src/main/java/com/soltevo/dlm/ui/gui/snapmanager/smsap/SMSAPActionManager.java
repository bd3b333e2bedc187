/*
 * Maps each action category of the SMSAP GUI to its SMSAP-specific action class, so shared GUI
 * code that asks the current application for its action manager receives the SMSAP variants. One
 * instance is created when the class initializes, and getInstance hands it out under the class
 * lock. Each getter forwards to the getInstance() of the matching SMSAP class. Only the root
 * actions come from the shared RootActions class, the same one SMOActionManager returns.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smsap;

import com.soltevo.dlm.ui.gui.admin.AdminActions;
import com.soltevo.dlm.ui.gui.admin.smsap.SMSAPAdminActions;
import com.soltevo.dlm.ui.gui.backup.BackupActions;
import com.soltevo.dlm.ui.gui.backup.smsap.SMSAPBackupActions;
import com.soltevo.dlm.ui.gui.clone.CloneActions;
import com.soltevo.dlm.ui.gui.clone.smsap.SMSAPCloneActions;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationActions;
import com.soltevo.dlm.ui.gui.history.operation.smsap.SMSAPHistoryOperationActions;
import com.soltevo.dlm.ui.gui.host.HostActions;
import com.soltevo.dlm.ui.gui.host.smsap.SMSAPHostActions;
import com.soltevo.dlm.ui.gui.operation.OperationActions;
import com.soltevo.dlm.ui.gui.operation.smsap.SMSAPOperationActions;
import com.soltevo.dlm.ui.gui.profile.ProfileActions;
import com.soltevo.dlm.ui.gui.profile.smsap.SMSAPProfileActions;
import com.soltevo.dlm.ui.gui.repository.RepositoryActions;
import com.soltevo.dlm.ui.gui.repository.smsap.SMSAPRepositoryActions;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationActions;
import com.soltevo.dlm.ui.gui.schedule.operation.smsap.SMSAPScheduledOperationActions;
import com.soltevo.dlm.ui.gui.snapmanager.RootActions;
import com.soltevo.dlm.ui.gui.snapmanager.SMActionManager;

public class SMSAPActionManager implements SMActionManager {
    /**
     * Created eagerly during class initialization, so getInstance finds it already set.
     */
    private static SMSAPActionManager instance = new SMSAPActionManager();

    /**
     * Private, so callers must go through getInstance.
     */
    private SMSAPActionManager() {
    }

    /**
     * Synchronized, so the null check and the assignment cannot interleave between threads.
     */
    public static synchronized SMSAPActionManager getInstance() {
        if (instance == null) {
            instance = new SMSAPActionManager();
        }
        return instance;
    }

    /**
     * The backup, clone, profile, host and repository getters are the ones the action models read
     * when they build the Tasks menu.
     */
    public BackupActions getBackupActions() {
        return SMSAPBackupActions.getInstance();
    }

    public CloneActions getCloneActions() {
        return SMSAPCloneActions.getInstance();
    }

    public ProfileActions getProfileActions() {
        return SMSAPProfileActions.getInstance();
    }

    public HostActions getHostActions() {
        return SMSAPHostActions.getInstance();
    }

    public RepositoryActions getRepositoryActions() {
        return SMSAPRepositoryActions.getInstance();
    }

    public OperationActions getOperationActions() {
        return SMSAPOperationActions.getInstance();
    }

    public ScheduledOperationActions getScheduledOperationActions() {
        return SMSAPScheduledOperationActions.getInstance();
    }

    public HistoryOperationActions getHistoryOperationActions() {
        return SMSAPHistoryOperationActions.getInstance();
    }

    public AdminActions getAdminPreferencesActions() {
        return SMSAPAdminActions.getInstance();
    }

    public RootActions getRootActions() {
        return RootActions.getInstance();
    }
}
