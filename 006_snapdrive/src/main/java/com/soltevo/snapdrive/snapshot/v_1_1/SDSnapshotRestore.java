/*
 * Maps a root restore request in this package's namespace: an array of restore parameters followed
 * by three optional flags, in propOrder order.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"snapshotRestoreParams", "abortOnError", "shared", "reserved"})
@XmlRootElement(name = "SDSnapshotRestore")
public class SDSnapshotRestore {

    // Resolves to this package's ArrayOfSnapshotRestoreParam, which is not imported, and is null
    // when the element was absent.
    @XmlElement(name = "SnapshotRestoreParams")
    protected ArrayOfSnapshotRestoreParam snapshotRestoreParams;
    // All three flags are boxed, so an omitted element gives null rather than false; a caller that
    // unboxes one must check for null.
    @XmlElement(name = "AbortOnError")
    protected Boolean abortOnError;
    @XmlElement(name = "Shared")
    protected Boolean shared;
    @XmlElement(name = "Reserved")
    protected Boolean reserved;

    public ArrayOfSnapshotRestoreParam getSnapshotRestoreParams() {
        return snapshotRestoreParams;
    }

    public void setSnapshotRestoreParams(ArrayOfSnapshotRestoreParam value) {
        this.snapshotRestoreParams = value;
    }

    public Boolean isAbortOnError() {
        return abortOnError;
    }

    public void setAbortOnError(Boolean value) {
        this.abortOnError = value;
    }

    public Boolean isShared() {
        return shared;
    }

    public void setShared(Boolean value) {
        this.shared = value;
    }

    public Boolean isReserved() {
        return reserved;
    }

    public void setReserved(Boolean value) {
        this.reserved = value;
    }
}
