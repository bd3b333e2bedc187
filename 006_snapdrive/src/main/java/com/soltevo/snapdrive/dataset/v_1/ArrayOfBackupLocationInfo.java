/*
 * Binds repeated BackupLocationInfo elements to a list; other code reads and adds entries only
 * through the getter.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupLocationInfo", propOrder = {"backupLocationInfo"})
public class ArrayOfBackupLocationInfo {

    @XmlElement(name = "BackupLocationInfo", nillable = true)
    protected List<BackupLocationInfo> backupLocationInfo;

    // A null field becomes an empty ArrayList, so a caller never receives null even when no
    // entries were unmarshalled.
    public List<BackupLocationInfo> getBackupLocationInfo() {
        if (backupLocationInfo == null) {
            backupLocationInfo = new ArrayList<BackupLocationInfo>();
        }
        return this.backupLocationInfo;
    }
}
