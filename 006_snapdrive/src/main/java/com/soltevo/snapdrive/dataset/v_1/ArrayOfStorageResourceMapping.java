/*
 * Holds a list of StorageResourceMapping entries for JAXB. The getter returns this object's live
 * list, creating an empty one when the field is null, so it never returns null and callers add
 * entries to that list.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorageResourceMapping", propOrder = {"storageResourceMapping"})
public class ArrayOfStorageResourceMapping {

    // A null entry is kept as a StorageResourceMapping element marked nil.
    @XmlElement(name = "StorageResourceMapping", nillable = true)
    protected List<StorageResourceMapping> storageResourceMapping;

    public List<StorageResourceMapping> getStorageResourceMapping() {
        if (storageResourceMapping == null) {
            storageResourceMapping = new ArrayList<StorageResourceMapping>();
        }
        return this.storageResourceMapping;
    }
}
