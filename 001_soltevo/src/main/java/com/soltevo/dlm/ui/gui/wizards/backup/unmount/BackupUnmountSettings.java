package com.soltevo.dlm.ui.gui.wizards.backup.unmount;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

/**
 * Settings related to unmount a backup
 *
 */
public class BackupUnmountSettings extends LoggingOperationExecutor {

    /**
     * These settings also act as the operation executor the wizard hands out, so their fields are
     * what actually runs.
     */
    private Profile profile;
    private String backupId;
    private boolean forced;

    /**
     * @return the profile
     */
    public Profile getProfile() {
        return profile;
    }

    /**
     * @param profile
     *            the profile to set
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * @return the backupId
     */
    public String getBackupId() {
        return backupId;
    }

    /**
     * @param backupId
     *            the backupId to set
     */
    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    /**
     * @return the forced
     */
    public boolean isForced() {
        return forced;
    }

    /**
     * @param forced
     *            the forced to set
     */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * @return name of the operation that is going to be performed
     */
    public String getOperationName() {
        // A fixed string, not looked up in the message bundle.
        return "Backup Unmount";
    }

    /**
     * @return contents of an operation that is going to be performed
     */
    public String getOperationString() {
        // Requires a profile; a null profile throws here.
        return "Profile Name: " + profile.getName() + ", ID: " + backupId + ", Is Forced: "
                + forced;
    }

    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // forced holds what the welcome page stored on Next, and is false if that never happened.
        return facade.unmountBackup(os, profile, backupId, forced);
    }
}
