/*
 * Wraps repeated SnapshotCreateResult elements in a single list field, which JAXB fills directly.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSnapshotCreateResult", propOrder = {"snapshotCreateResult"})
public class ArrayOfSnapshotCreateResult {

    // nillable lets a null entry appear in the XML as an element marked xsi:nil.
    @XmlElement(name = "SnapshotCreateResult", nillable = true)
    protected List<SnapshotCreateResult> snapshotCreateResult;

    // Creates the list on first call and returns the live list; without a setter, callers add
    // entries through it.
    public List<SnapshotCreateResult> getSnapshotCreateResult() {
        if (snapshotCreateResult == null) {
            snapshotCreateResult = new ArrayList<SnapshotCreateResult>();
        }
        return this.snapshotCreateResult;
    }
}
