/*
 * Holds the profile name, backup label and backup id for a mount, and passes all three unchanged
 * to the facade's mountBackup call when executeOperation runs. Any field not set beforehand is
 * passed as null.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

/**
 * The BackupMountSettings class groups together various user provided
 * settings required for building the backups mount request.
 */
public class BackupMountSettings implements OperationExecutor {

    private String profileName;
    private String backupLabel;
    /**
     * Not filled in by any code shown here, so it stays null unless a caller sets it.
     */
    private String backupId;

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getBackupId() {
        return backupId;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public String getBackupLabel() {
        return backupLabel;
    }

    public void setBackupLabel(String backupLabel) {
        this.backupLabel = backupLabel;
    }

    public SMOResult executeOperation(SmoFacade facade) {
        // The facade's result is returned directly, with no success check or error handling in
        // this method.
        return facade.mountBackup(profileName, backupLabel, backupId);
    }
}
