/*
 * Wraps the per-snapshot results of a batch rename as a list of nillable SnapshotRenameResult
 * elements.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSnapshotRenameResult", propOrder = {"snapshotRenameResult"})
public class ArrayOfSnapshotRenameResult {

    @XmlElement(name = "SnapshotRenameResult", nillable = true)
    protected List<SnapshotRenameResult> snapshotRenameResult;

    // Creates the list on first access and returns the live list; a nil element in the XML becomes
    // a null entry.
    public List<SnapshotRenameResult> getSnapshotRenameResult() {
        if (snapshotRenameResult == null) {
            snapshotRenameResult = new ArrayList<SnapshotRenameResult>();
        }
        return this.snapshotRenameResult;
    }
}
