package com.soltevo.dlm.ui.gui.wizards.backup.removeSnapshots;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

/**
 * This class holds the settings of the Remove selected Snapshots operation.
 */
public class RemoveSnapshotsSettings extends LoggingOperationExecutor {
    /**
     * The wizard constructor sets the profile and backup ID. The forced flag is set when the user
     * leaves the welcome page.
     */
    private Profile profile;
    private String backupID;
    private boolean forced;
    
    /**
     * @return Returns the profile.
     */
    public Profile getProfile() {
        return profile;
    }
    /**
     * @param profile The profile to set.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }
    /**
     * @return Returns the backupID.
     */
    public String getBackupID() {
        return backupID;
    }
    /**
     * @param backupID The backupID to set.
     */
    public void setBackupID(String backupID) {
        this.backupID = backupID;
    }
    /**
     * @return Returns the forced.
     */
    public boolean isForced() {
        return forced;
    }
    /**
     * @param forced The forced to set.
     */
    public void setForced(boolean forced) {
        this.forced = forced;
    }
    
    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor#getOperationName()
     */
    public String getOperationName() {
        // Uses "Backup Free" irrespective of locale
        return "Backup Free"; 
    }

    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor#getOperationString()
     */
    public String getOperationString() {
        StringBuffer sb = new StringBuffer();
        // The profile must be set before this runs, because its name is read without a null check.
        sb.append("Profile Name: ").append(profile.getName()).append(", ")
            .append("Backup ID: ").append(backupID).append(", ")
            .append("Is Forced: ").append(forced);
        return sb.toString();
    }

    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // The forced flag comes from the welcome page's force option. The fourth argument is
        // always false here.
        return facade.freeBackup(os, profile, backupID, false, forced);
    }
}
