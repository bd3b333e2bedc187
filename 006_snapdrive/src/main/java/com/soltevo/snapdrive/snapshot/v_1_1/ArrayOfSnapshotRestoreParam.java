/*
 * Wraps this package's SnapshotRestoreParam items in a list of nillable elements.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSnapshotRestoreParam", propOrder = {"snapshotRestoreParam"})
public class ArrayOfSnapshotRestoreParam {

    @XmlElement(name = "SnapshotRestoreParam", nillable = true)
    protected List<SnapshotRestoreParam> snapshotRestoreParam;

    // Creates the list on first call and returns the same mutable instance, which is how callers
    // fill it, since there is no setter.
    public List<SnapshotRestoreParam> getSnapshotRestoreParam() {
        if (snapshotRestoreParam == null) {
            snapshotRestoreParam = new ArrayList<SnapshotRestoreParam>();
        }
        return this.snapshotRestoreParam;
    }
}
