/*
 * Sequence wrapper for StorageSystemCredential elements; entries are marshalled in list order and
 * a null entry is written as a nil element.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorageSystemCredential", propOrder = {"storageSystemCredential"})
public class ArrayOfStorageSystemCredential {

    @XmlElement(name = "StorageSystemCredential", nillable = true)
    protected List<StorageSystemCredential> storageSystemCredential;

    // Allocates the list lazily and returns it without copying, so credentials added here stay
    // referenced by this wrapper.
    public List<StorageSystemCredential> getStorageSystemCredential() {
        if (storageSystemCredential == null) {
            storageSystemCredential = new ArrayList<StorageSystemCredential>();
        }
        return this.storageSystemCredential;
    }
}
