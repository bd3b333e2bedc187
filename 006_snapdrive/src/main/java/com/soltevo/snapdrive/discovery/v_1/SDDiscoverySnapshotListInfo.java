/*
 * Request payload for listing snapshots. It identifies the target by an optional SDStorageResource
 * and an optional SnapshotLocator, written with StorageResource first.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so each name in propOrder must match a field. Renaming a field
 * without updating propOrder makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "storageResource",
    "snapshot"
})
@XmlRootElement(name = "SDDiscoverySnapshotListInfo")
public class SDDiscoverySnapshotListInfo {

    @XmlElementRef(name = "StorageResource", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDStorageResource> storageResource;
    // Either element may be left null independently, and nothing here checks that at least one is
    // set.
    @XmlElementRef(name = "Snapshot", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SnapshotLocator> snapshot;

    public JAXBElement<SDStorageResource> getStorageResource() {
        return storageResource;
    }

    public void setStorageResource(JAXBElement<SDStorageResource> value) {
        this.storageResource = value;
    }

    public JAXBElement<SnapshotLocator> getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(JAXBElement<SnapshotLocator> value) {
        this.snapshot = value;
    }

}
