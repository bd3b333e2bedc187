/*
 * Maps a root request element that wraps one SnapshotCreateParams object, exposed through a single
 * getter and setter.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"snapshotCreateParams"})
@XmlRootElement(name = "SDSnapshotCreate")
public class SDSnapshotCreate {

    // Null when the request omits SnapshotCreateParams, since no default value is filled in.
    @XmlElement(name = "SnapshotCreateParams")
    protected SnapshotCreateParams snapshotCreateParams;

    public SnapshotCreateParams getSnapshotCreateParams() {
        return snapshotCreateParams;
    }

    public void setSnapshotCreateParams(SnapshotCreateParams value) {
        this.snapshotCreateParams = value;
    }
}
