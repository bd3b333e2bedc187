/*
 * Wraps the repeated StorageSystemInfo elements of the ArrayOfStorageSystemInfo schema type; JAXB
 * binds the field directly.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorageSystemInfo", propOrder = {"storageSystemInfo"})
public class ArrayOfStorageSystemInfo {

    @XmlElement(name = "StorageSystemInfo", nillable = true)
    protected List<StorageSystemInfo> storageSystemInfo;

    // Replaces a null field with an empty ArrayList and returns that live list, so iteration after
    // unmarshalling needs no null check.
    public List<StorageSystemInfo> getStorageSystemInfo() {
        if (storageSystemInfo == null) {
            storageSystemInfo = new ArrayList<StorageSystemInfo>();
        }
        return this.storageSystemInfo;
    }
}
