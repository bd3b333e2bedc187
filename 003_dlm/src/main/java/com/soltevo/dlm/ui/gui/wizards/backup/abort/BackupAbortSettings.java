package com.soltevo.dlm.ui.gui.wizards.backup.abort;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

/**
 * This class is a bean containing the settings needed for aborting a backup operation.
 */
public class BackupAbortSettings
        implements OperationExecutor
{

    /** The profile name in which the backup was created. */
    private String profileName;

    /** The label of the backup for which the operation is to be aborted. */
    private String backupLabel;

    /** The ID of the backup for which the operation is to be aborted. */
    private String backupId;

    /** The flag indicating whether the abort operation is to be forced. */
    private boolean forced;

    /**
     * Gets <code>profileName</code>
     * 
     * @return the profileName
     */
    public String getProfileName()
    {
        // Plain bean. The wizard fills profileName and backupId when it is built, and the welcome
        // page sets forced.
        return profileName;
    }

    /**
     * Sets <code>profileName</code>
     * 
     * @param profileName
     *            the profileName to set
     */
    public void setProfileName(String profileName)
    {
        this.profileName = profileName;
    }

    /**
     * Gets <code>forced</code>
     * 
     * @return the forced
     */
    public boolean isForced()
    {
        return forced;
    }

    /**
     * Sets <code>forced</code>
     * 
     * @param forced
     *            the forced to set
     */
    public void setForced(boolean forced)
    {
        this.forced = forced;
    }

    /**
     * Gets <code>backupId</code>
     * 
     * @return the backupId
     */
    public String getBackupId()
    {
        return backupId;
    }

    /**
     * Sets <code>backupId</code>
     * 
     * @param backupId
     *            the backupId to set
     */
    public void setBackupId(String backupId)
    {
        this.backupId = backupId;
    }

    /**
     * Gets <code>backupLabel</code>
     * 
     * @return the backupLabel
     */
    public String getBackupLabel()
    {
        return backupLabel;
    }

    /**
     * Sets <code>backupLabel</code>
     * 
     * @param backupLabel
     *            the backupLabel to set
     */
    public void setBackupLabel(String backupLabel)
    {
        this.backupLabel = backupLabel;
    }

    /** {@inheritDoc} */
    public SMOResult executeOperation(SmoFacade facade)
    {
        // The four fields are passed exactly as set. backupLabel is null unless setBackupLabel()
        // was called, and forced is false unless set.
        return facade.abortOperation(profileName, backupLabel, backupId, forced);
    }

}
