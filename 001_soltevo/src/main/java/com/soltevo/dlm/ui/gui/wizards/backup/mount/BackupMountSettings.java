/*
 * Holds the choices the backup mount wizard pages gather and turns them into one mount call on the
 * facade. The wizard creates it with the profile and backup id already set. The mount page later
 * sets the secondary flag, the copy id and the host. doExecuteOperation then passes all of them to
 * facade.mountBackup in one call, and getOperationString renders the same values as a single line
 * of text.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

public class BackupMountSettings extends LoggingOperationExecutor {
    private Profile profile;
    private String backupId;
    private boolean fromSecondary;
    private String copyId;
    private String host;

    public String getOperationString() {
        // The profile must be set before this is called, or profile.getName() throws a
        // NullPointerException; a null backup id, copy id or host prints as "null".
        return "Profile Name: " + profile.getName() + ", ID: " + backupId + ", From Secondary: " + fromSecondary +
                ", Copy Id: " + copyId + ", Host: " + host;
    }

    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter operationStarter) {
        // Passes the settings unchanged; a null copy id reaches the facade as null, which the
        // execute page presents as auto-select.
        return facade.mountBackup(operationStarter, profile, backupId, host, fromSecondary, copyId);
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getBackupId() {
        return backupId;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public String getOperationName() {
        return "Backup Mount";
    }

    public String getCopyId() {
        return copyId;
    }

    public void setCopyId(String copyId) {
        this.copyId = copyId;
    }

    public boolean isFromSecondary() {
        return fromSecondary;
    }

    public void setFromSecondary(boolean fromSecondary) {
        this.fromSecondary = fromSecondary;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

}
