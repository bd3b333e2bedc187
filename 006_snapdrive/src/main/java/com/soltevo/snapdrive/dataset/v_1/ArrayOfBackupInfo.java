/*
 * Binds repeated BackupInfo elements to a list that JAXB populates directly through the field.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupInfo", propOrder = {"backupInfo"})
public class ArrayOfBackupInfo {

    @XmlElement(name = "BackupInfo", nillable = true)
    protected List<BackupInfo> backupInfo;

    // Creates an empty list on first call and afterwards returns that same modifiable instance.
    public List<BackupInfo> getBackupInfo() {
        if (backupInfo == null) {
            backupInfo = new ArrayList<BackupInfo>();
        }
        return this.backupInfo;
    }
}
