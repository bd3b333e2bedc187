/*
 * Binds a sequence of StorageSystemResource elements to one list that JAXB fills through the field
 * and callers reach only through the getter.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorageSystemResource", propOrder = {"storageSystemResource"})
public class ArrayOfStorageSystemResource {

    @XmlElement(name = "StorageSystemResource", nillable = true)
    protected List<StorageSystemResource> storageSystemResource;

    // A null field becomes an empty ArrayList here and the live list is returned, so callers add
    // entries to it directly.
    public List<StorageSystemResource> getStorageSystemResource() {
        if (storageSystemResource == null) {
            storageSystemResource = new ArrayList<StorageSystemResource>();
        }
        return this.storageSystemResource;
    }
}
