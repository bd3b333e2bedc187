/*
 * Maps a root response element that returns the array of per-snapshot rename results.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"renameResults"})
@XmlRootElement(name = "SDSnapshotsRenameResponse")
public class SDSnapshotsRenameResponse {

    // Null when the renameResults element is absent, because the getter creates no empty wrapper.
    @XmlElement(name = "renameResults")
    protected ArrayOfSnapshotRenameResult renameResults;

    public ArrayOfSnapshotRenameResult getRenameResults() {
        return renameResults;
    }

    public void setRenameResults(ArrayOfSnapshotRenameResult value) {
        this.renameResults = value;
    }
}
