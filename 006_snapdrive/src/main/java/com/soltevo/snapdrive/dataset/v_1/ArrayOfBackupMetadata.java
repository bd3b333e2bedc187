/*
 * Binds repeated BackupMetadata elements to a list that JAXB fills through the protected field.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupMetadata", propOrder = {"backupMetadata"})
public class ArrayOfBackupMetadata {

    // Because the element is nillable, a null list entry marshals as a BackupMetadata element
    // marked xsi:nil instead of being dropped.
    @XmlElement(name = "BackupMetadata", nillable = true)
    protected List<BackupMetadata> backupMetadata;

    public List<BackupMetadata> getBackupMetadata() {
        if (backupMetadata == null) {
            backupMetadata = new ArrayList<BackupMetadata>();
        }
        return this.backupMetadata;
    }
}
