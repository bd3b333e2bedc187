/*
 * Binds repeated BackupIdInfo elements to a list that JAXB fills through the field.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupIdInfo", propOrder = {"backupIdInfo"})
public class ArrayOfBackupIdInfo {

    // Because entries are nillable, a null in the list round-trips as an element with xsi:nil set.
    @XmlElement(name = "BackupIdInfo", nillable = true)
    protected List<BackupIdInfo> backupIdInfo;

    public List<BackupIdInfo> getBackupIdInfo() {
        if (backupIdInfo == null) {
            backupIdInfo = new ArrayList<BackupIdInfo>();
        }
        return this.backupIdInfo;
    }
}
