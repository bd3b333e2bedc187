/*
 * Holds a backup copy id and a node name as a serializable value that JAXB binds through its
 * fields.
 */
package com.soltevo.dlm.api.soap;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class BackupLocationInfo implements Serializable
{
    private int backupCopyId;

    private String nodeName;

    /**
     * JAXB needs a no-argument constructor to unmarshal; backupCopyId stays 0 and nodeName null
     * until set.
     */
    public BackupLocationInfo()
    {
    }

    public BackupLocationInfo(int backupCopyId, String nodeName)
    {
        this.backupCopyId = backupCopyId;
        this.nodeName = nodeName;
    }

    public int getBackupCopyId()
    {
        return this.backupCopyId;
    }

    public void setBackupCopyId(int backupCopyId)
    {
        this.backupCopyId = backupCopyId;
    }

    public String getNodeName()
    {
        return this.nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

}
