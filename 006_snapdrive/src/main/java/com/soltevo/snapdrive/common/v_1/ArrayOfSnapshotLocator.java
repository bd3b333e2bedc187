/*
 * Container for a sequence of SnapshotLocator elements; field access makes JAXB bind the list
 * field directly.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSnapshotLocator", propOrder = {"snapshotLocator"})
public class ArrayOfSnapshotLocator {

    @XmlElement(name = "SnapshotLocator", nillable = true)
    protected List<SnapshotLocator> snapshotLocator;

    // Substitutes an empty ArrayList for null on the first call and returns that shared list
    // thereafter.
    public List<SnapshotLocator> getSnapshotLocator() {
        if (snapshotLocator == null) {
            snapshotLocator = new ArrayList<SnapshotLocator>();
        }
        return this.snapshotLocator;
    }
}
