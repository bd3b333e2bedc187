/*
 * Binds a sequence of BackupVersion elements, each carrying a String, to a lazily created list.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupVersion", propOrder = {"backupVersion"})
public class ArrayOfBackupVersion {

    @XmlElement(name = "BackupVersion", nillable = true)
    protected List<String> backupVersion;

    // Returns the live list, so ["v1", "v2"] added here marshal as two BackupVersion elements in
    // that order.
    public List<String> getBackupVersion() {
        if (backupVersion == null) {
            backupVersion = new ArrayList<String>();
        }
        return this.backupVersion;
    }
}
