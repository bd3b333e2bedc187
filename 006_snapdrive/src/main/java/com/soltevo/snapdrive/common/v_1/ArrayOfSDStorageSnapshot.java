/*
 * Holds the repeated SDStorageSnapshot elements of the ArrayOfSDStorageSnapshot schema type, kept
 * in document order.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDStorageSnapshot", propOrder = {"sdStorageSnapshot"})
public class ArrayOfSDStorageSnapshot {

    @XmlElement(name = "SDStorageSnapshot", nillable = true)
    protected List<SDStorageSnapshot> sdStorageSnapshot;

    // Returns the backing list itself, creating it on first access; since no setter exists,
    // callers fill the wrapper by adding to it.
    public List<SDStorageSnapshot> getSDStorageSnapshot() {
        if (sdStorageSnapshot == null) {
            sdStorageSnapshot = new ArrayList<SDStorageSnapshot>();
        }
        return this.sdStorageSnapshot;
    }
}
