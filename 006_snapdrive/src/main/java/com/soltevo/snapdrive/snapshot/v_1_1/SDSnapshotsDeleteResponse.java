/*
 * Maps a root response element that returns the v_1 array of per-snapshot delete results.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"deleteResults"})
@XmlRootElement(name = "SDSnapshotsDeleteResponse")
public class SDSnapshotsDeleteResponse {

    // Null when the response carries no deleteResults element; the getter does not replace it with
    // an empty wrapper.
    @XmlElement(name = "deleteResults")
    protected ArrayOfSnapshotDeleteResult deleteResults;

    public ArrayOfSnapshotDeleteResult getDeleteResults() {
        return deleteResults;
    }

    public void setDeleteResults(ArrayOfSnapshotDeleteResult value) {
        this.deleteResults = value;
    }
}
