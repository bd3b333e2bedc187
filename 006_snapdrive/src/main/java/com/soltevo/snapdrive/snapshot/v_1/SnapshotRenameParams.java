/*
 * Pairs a locator for an existing snapshot with the new name it should get; the v_1_1 package
 * collects these in ArrayOfSnapshotRenameParams for batch renames.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SnapshotLocator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotRenameParams", propOrder = {"oldSnapshot", "newSnapshotName"})
public class SnapshotRenameParams {

    // Written before NewSnapshotName, as propOrder fixes; both fields are null when their elements
    // are absent.
    @XmlElement(name = "OldSnapshot")
    protected SnapshotLocator oldSnapshot;
    @XmlElement(name = "NewSnapshotName")
    protected String newSnapshotName;

    public SnapshotLocator getOldSnapshot() {
        return oldSnapshot;
    }

    public void setOldSnapshot(SnapshotLocator value) {
        this.oldSnapshot = value;
    }

    public String getNewSnapshotName() {
        return newSnapshotName;
    }

    public void setNewSnapshotName(String value) {
        this.newSnapshotName = value;
    }
}
