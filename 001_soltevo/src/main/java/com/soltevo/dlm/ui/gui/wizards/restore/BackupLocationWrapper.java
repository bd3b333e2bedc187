/*
 * Wraps a BackupLocationInfo so it can be shown as text "copyId/nodeName", with each getter and
 * setter passing straight through to the wrapped info. A shared sentinel instance holds a null
 * info and prints "auto-select". Its accessors would dereference that null, so callers should
 * compare against the sentinel before using them.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.api.soap.BackupLocationInfo;

public class BackupLocationWrapper
{
    private BackupLocationInfo backupLocationInfo = null;
    /**
     * Identity-compared sentinel; only its overridden toString works without a wrapped info.
     */
    public static final BackupLocationWrapper AUTOSELECT_BACKUP_LOCATION_WRAPPER = new BackupLocationWrapper(null)
    {
        public String toString()
        {
            return "auto-select";
        }
    };

    public BackupLocationWrapper(BackupLocationInfo backupLocationInfo)
    {
        this.backupLocationInfo = backupLocationInfo;
    }

    public int getBackupCopyId()
    {
        return backupLocationInfo.getBackupCopyId();
    }

    public String getNodeName()
    {
        return backupLocationInfo.getNodeName();
    }

    public void setBackupCopyId(int backupCopyId)
    {
        backupLocationInfo.setBackupCopyId(backupCopyId);
    }

    public void setNodeName(String nodeName)
    {
        backupLocationInfo.setNodeName(nodeName);
    }

    public String toString()
    {
        // For copy id 3 on node "n1" this returns "3/n1".
        return getBackupCopyId() + "/" + getNodeName();
    }

    public BackupLocationInfo getBackupLocationInfo()
    {
        return backupLocationInfo;
    }
}
