/*
 * Wraps repeated StorageSnapshotCapability elements in a single list field, which JAXB fills
 * directly.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorageSnapshotCapability", propOrder = {"storageSnapshotCapability"})
public class ArrayOfStorageSnapshotCapability {

    // nillable lets a null entry appear in the XML as an element marked xsi:nil instead of being
    // omitted.
    @XmlElement(name = "StorageSnapshotCapability", nillable = true)
    protected List<StorageSnapshotCapability> storageSnapshotCapability;

    // Creates an empty list on first call and returns the live list, so a caller never sees null
    // and adds entries through it.
    public List<StorageSnapshotCapability> getStorageSnapshotCapability() {
        if (storageSnapshotCapability == null) {
            storageSnapshotCapability = new ArrayList<StorageSnapshotCapability>();
        }
        return this.storageSnapshotCapability;
    }
}
