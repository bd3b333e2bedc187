/*
 * Contract for the object that hands out an action set for each kind of node in the application's
 * tree. It covers the root and repositories, hosts, profiles, backups, clones, operations,
 * schedules, admin preferences and history.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.dlm.ui.gui.admin.AdminActions;
import com.soltevo.dlm.ui.gui.backup.BackupActions;
import com.soltevo.dlm.ui.gui.clone.CloneActions;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationActions;
import com.soltevo.dlm.ui.gui.host.HostActions;
import com.soltevo.dlm.ui.gui.operation.OperationActions;
import com.soltevo.dlm.ui.gui.profile.ProfileActions;
import com.soltevo.dlm.ui.gui.repository.RepositoryActions;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationActions;

public interface SMActionManager {

    /**
     * RootNode uses this set for its popup menu, asking it for the actions of the given tree.
     */
    public RootActions getRootActions();

    public RepositoryActions getRepositoryActions();

    public HostActions getHostActions();

    public ProfileActions getProfileActions();

    public BackupActions getBackupActions();

    public CloneActions getCloneActions();

    public OperationActions getOperationActions();

    /**
     * Returns Scheduled action actions
     * @return ScheduledOperationActions
     */
    public ScheduledOperationActions getScheduledOperationActions();

    /**
     * Returns Admin preferences actions
     * @return AdminActions
     */
    public AdminActions getAdminPreferencesActions();
    public HistoryOperationActions getHistoryOperationActions();

}
