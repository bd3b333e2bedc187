/*
 * Binds repeated StorageVolumeInfo elements to one list; JAXB reads and writes the field directly,
 * while other code uses the getter's lazily created list.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorageVolumeInfo", propOrder = {"storageVolumeInfo"})
public class ArrayOfStorageVolumeInfo {

    // Because the element is nillable, a null list entry is written as an element with xsi:nil set
    // instead of being left out.
    @XmlElement(name = "StorageVolumeInfo", nillable = true)
    protected List<StorageVolumeInfo> storageVolumeInfo;

    public List<StorageVolumeInfo> getStorageVolumeInfo() {
        if (storageVolumeInfo == null) {
            storageVolumeInfo = new ArrayList<StorageVolumeInfo>();
        }
        return this.storageVolumeInfo;
    }
}
