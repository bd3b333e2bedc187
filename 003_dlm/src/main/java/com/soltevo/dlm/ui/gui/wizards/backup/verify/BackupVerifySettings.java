package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

/**
 * Holds the values for one verify request and, as the wizard's OperationExecutor, sends them to
 * the server.
 */
public class BackupVerifySettings implements OperationExecutor
{
    /**
     * The name of the repository profile to verify this backup from.
     */
    private String profileName;
    
    /**
     * The label of the backup to verify.
     */
    private String backupLabel;
    
    /**
     * The Backup ID
     */
    private String backupId;
    
    /**
     * Whether or not to force the verification of this backup.
     */
    private boolean forced;
    
    /**
     * Public no-arg constructor.
     */
    public BackupVerifySettings() {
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
     * @return the forced
     */
    public boolean isForced()
    {
        return forced;
    }

    /**
     * @param forced The forced to set.
     */
    public void setForced(final boolean forced)
    {
        this.forced = forced;
    }

    /**
     * Call DLMServer.verifyBackup() through SmoFacade to verify the backup.
     */
    public SMOResult executeOperation(final SmoFacade facade)
    {
        SMOResult result = facade.verifyBackup(this.profileName, this.backupLabel, 
                this.backupId, this.forced);
        return result;
    }
}
