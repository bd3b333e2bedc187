/*
 * Binds repeated BackupVersionInfo elements to a list that the getter creates on demand.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupVersionInfo", propOrder = {"backupVersionInfo"})
public class ArrayOfBackupVersionInfo {

    @XmlElement(name = "BackupVersionInfo", nillable = true)
    protected List<BackupVersionInfo> backupVersionInfo;

    // Returns the same instance on every call, so entries added by one caller are visible to every
    // other caller and to marshalling.
    public List<BackupVersionInfo> getBackupVersionInfo() {
        if (backupVersionInfo == null) {
            backupVersionInfo = new ArrayList<BackupVersionInfo>();
        }
        return this.backupVersionInfo;
    }
}
