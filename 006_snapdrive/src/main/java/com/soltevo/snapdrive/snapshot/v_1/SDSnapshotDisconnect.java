/*
 * Maps a root request element that names the storage resource to disconnect and carries an
 * optional force flag, in that element order.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"disconnectResource", "forceDisconnect"})
@XmlRootElement(name = "SDSnapshotDisconnect")
public class SDSnapshotDisconnect {

    // The field name differs from the element name StorageResource and from the accessor names,
    // and propOrder has to use the field name disconnectResource.
    @XmlElement(name = "StorageResource")
    protected SDStorageResource disconnectResource;
    // Boxed, so null stands for an omitted ForceDisconnect element; a caller that unboxes it must
    // handle null.
    @XmlElement(name = "ForceDisconnect")
    protected Boolean forceDisconnect;

    public SDStorageResource getStorageResource() {
        return disconnectResource;
    }

    public void setStorageResource(SDStorageResource value) {
        this.disconnectResource = value;
    }

    public Boolean isForceDisconnect() {
        return forceDisconnect;
    }

    public void setForceDisconnect(Boolean value) {
        this.forceDisconnect = value;
    }
}
