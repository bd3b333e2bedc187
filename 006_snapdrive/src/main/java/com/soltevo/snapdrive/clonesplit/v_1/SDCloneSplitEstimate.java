/*
 * Root request element that names storage resources, a snapshot name, a clone type flag and a
 * verbose level. Its fields are bound directly and written in propOrder order.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"storageResources", "snapshotName", "cloneType", "verbose"})
@XmlRootElement(name = "SDCloneSplitEstimate")
public class SDCloneSplitEstimate {

    @XmlElement(name = "StorageResources")
    protected ArrayOfSDStorageResource storageResources;
    @XmlElement(name = "SnapshotName")
    protected String snapshotName;
    // As a wrapper Boolean it can be null, and null leaves the element out of the output.
    @XmlElement(name = "CloneType")
    protected Boolean cloneType;
    // As a primitive long it can never be null. It defaults to 0, is always written, and stays 0
    // when the input omits the element.
    @XmlElement(name = "Verbose")
    protected long verbose;

    public ArrayOfSDStorageResource getStorageResources() {
        return storageResources;
    }

    public void setStorageResources(ArrayOfSDStorageResource value) {
        this.storageResources = value;
    }

    public String getSnapshotName() {
        return snapshotName;
    }

    public void setSnapshotName(String value) {
        this.snapshotName = value;
    }

    // Returns the wrapper; unboxing it into a boolean throws NullPointerException when the element
    // was absent.
    public Boolean isCloneType() {
        return cloneType;
    }

    public void setCloneType(Boolean value) {
        this.cloneType = value;
    }

    public long getVerbose() {
        return verbose;
    }

    public void setVerbose(long value) {
        this.verbose = value;
    }
}
