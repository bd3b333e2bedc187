/*
 * Maps a root request element that wraps one SnapshotConnectParams object and exposes it through a
 * single getter and setter.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"connectParams"})
@XmlRootElement(name = "SDSnapshotConnect")
public class SDSnapshotConnect {

    // propOrder refers to this field name, not to the element or accessor name, so a rename of the
    // field must also be made in propOrder.
    @XmlElement(name = "SnapshotConnectParams")
    protected SnapshotConnectParams connectParams;

    public SnapshotConnectParams getSnapshotConnectParams() {
        return connectParams;
    }

    public void setSnapshotConnectParams(SnapshotConnectParams value) {
        this.connectParams = value;
    }
}
