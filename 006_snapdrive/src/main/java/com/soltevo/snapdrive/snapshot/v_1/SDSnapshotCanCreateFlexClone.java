/*
 * Maps a root request element that carries a list of mount point names and an abort flag,
 * marshalled in the propOrder sequence MountPoints then AbortOnError.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"mountPoints", "abortOnError"})
@XmlRootElement(name = "SDSnapshotCanCreateFlexClone")
public class SDSnapshotCanCreateFlexClone {

    // Null when the request has no MountPoints element, and the getter returns that null
    // unchanged.
    @XmlElement(name = "MountPoints")
    protected ArrayOfName mountPoints;
    // Because this is a primitive boolean, an absent AbortOnError element reads back as false and
    // the element is always written on output.
    @XmlElement(name = "AbortOnError")
    protected boolean abortOnError;

    public ArrayOfName getMountPoints() {
        return mountPoints;
    }

    public void setMountPoints(ArrayOfName value) {
        this.mountPoints = value;
    }

    public boolean isAbortOnError() {
        return abortOnError;
    }

    public void setAbortOnError(boolean value) {
        this.abortOnError = value;
    }
}
