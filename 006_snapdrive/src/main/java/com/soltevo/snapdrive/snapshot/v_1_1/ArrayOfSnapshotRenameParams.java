/*
 * Wraps the v_1 SnapshotRenameParams items of a batch rename. Because the element is nillable, an
 * explicit nil entry reads back as a null element in the list.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.snapshot.v_1.SnapshotRenameParams;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSnapshotRenameParams", propOrder = {"snapshotRenameParams"})
public class ArrayOfSnapshotRenameParams {

    @XmlElement(name = "SnapshotRenameParams", nillable = true)
    protected List<SnapshotRenameParams> snapshotRenameParams;

    // Creates an empty list the first time it is called and returns that same mutable list, so
    // items are added through it; there is no setter.
    public List<SnapshotRenameParams> getSnapshotRenameParams() {
        if (snapshotRenameParams == null) {
            snapshotRenameParams = new ArrayList<SnapshotRenameParams>();
        }
        return this.snapshotRenameParams;
    }
}
