/*
 * Holds the parameters of a backup update (profile name, backup id, comment and retention class)
 * and runs the update through the GUI facade's updateBackup. getOperationName and
 * getOperationString give a fixed name and a one-line summary of these fields for the inherited
 * executor.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

public class BackupUpdateSettings extends LoggingOperationExecutor
{

    private String profileName;
    private String backupId;
    private String comment;
    /**
     * Must be set before getOperationString is called, because that method calls toLocalizedString
     * on it.
     */
    private RetentionClass retention;

    public String getOperationName()
    {
        return "Backup Update";
    }

    public String getOperationString()
    {
        return "Profile Name: " + profileName + ", ID: " + backupId + ", Commment: " + comment + ", Retention: " + retention.toLocalizedString();
    }

    /**
     * Passes the fields as held, with retention before comment to match updateBackup's parameter
     * order.
     */
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os)
    {
        return facade.updateBackup(profileName, backupId, retention, comment);
    }

    public String getProfileName()
    {
        return profileName;
    }

    public void setProfileName(String profileName)
    {
        this.profileName = profileName;
    }

    public String getBackupId()
    {
        return backupId;
    }

    public void setBackupId(String backupId)
    {
        this.backupId = backupId;
    }

    public RetentionClass getRetention()
    {
        return retention;
    }

    public void setRetention(RetentionClass retention)
    {
        this.retention = retention;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

}
