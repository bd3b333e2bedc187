/*
 * Maps a root request element that wraps the parameters of one delete request, read and written
 * directly through the field.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"snapshotDeleteParams"})
@XmlRootElement(name = "SDSnapshotDelete")
public class SDSnapshotDelete {

    // The element name is plural, but the field holds a single SnapshotDeleteParam and not an
    // array of them.
    @XmlElement(name = "SnapshotDeleteParams")
    protected SnapshotDeleteParam snapshotDeleteParams;

    public SnapshotDeleteParam getSnapshotDeleteParams() {
        return snapshotDeleteParams;
    }

    public void setSnapshotDeleteParams(SnapshotDeleteParam value) {
        this.snapshotDeleteParams = value;
    }
}
