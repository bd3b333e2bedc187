/*
 * Binds a sequence of BackupId elements, each holding a String, to a lazily created list.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupId", propOrder = {"backupId"})
public class ArrayOfBackupId {

    @XmlElement(name = "BackupId", nillable = true)
    protected List<String> backupId;

    // Returns the field itself, so ids added to the result are written on the next marshal.
    public List<String> getBackupId() {
        if (backupId == null) {
            backupId = new ArrayList<String>();
        }
        return this.backupId;
    }
}
