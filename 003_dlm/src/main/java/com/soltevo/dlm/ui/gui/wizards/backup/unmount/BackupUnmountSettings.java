package com.soltevo.dlm.ui.gui.wizards.backup.unmount;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

/**
 * Holds the values for one unmount request and, as the wizard's OperationExecutor, sends them to
 * the server.
 */
public class BackupUnmountSettings implements OperationExecutor
{
    /**
     * The name of the repository profile to unmount this backup from.
     */
    private String profileName;
    
    /**
     * The label of the backup to unmount.
     */
    private String backupLabel;
    
    /**
     * Public no-arg constructor.
     */
    public BackupUnmountSettings() {
    }

    /**
     * @return the profileName
     */
    public String getProfileName()
    {
        return profileName;
    }

    /**
     * @param profileName The profile name to set.
     */
    public void setProfileName(final String profileName)
    {
        this.profileName = profileName;
    }
    /*
     * The Backup ID
     */
    private String backupId;
    public String getBackupId() {
        return backupId;
    }
    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    /**
     * @return the backupLabel
     */
    public String getBackupLabel()
    {
        return backupLabel;
    }

    /**
     * @param backupLabel The backupLabel to set.
     */
    public void setBackupLabel(final String backupLabel)
    {
        this.backupLabel = backupLabel;
    }

    /**
     * Defaults to false until the welcome page copies the user's choice in.
     */
    private boolean forced;
    
    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * Call DLMServer.unmountBackup() through SmoFacade to unmount the backup.
     */
    public SMOResult executeOperation(final SmoFacade facade)
    {
        SMOResult result = facade.unmountBackup(this.profileName, 
                this.backupLabel, this.backupId, this.forced);

        return result;
    }
}
