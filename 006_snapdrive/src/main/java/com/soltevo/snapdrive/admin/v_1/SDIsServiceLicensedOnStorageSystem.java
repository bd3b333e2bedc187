/*
 * Root request element that pairs a storage system identity with a service name. propOrder writes
 * the identity before the name, and both fields are null when their elements are absent.
 */
package com.soltevo.snapdrive.admin.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"storageSystemIdentity", "serviceName"})
@XmlRootElement(name = "SDIsServiceLicensedOnStorageSystem")
public class SDIsServiceLicensedOnStorageSystem {

    // StorageSystemIdentity is an empty type in this package, so this element is written with no
    // children.
    @XmlElement(name = "StorageSystemIdentity")
    protected StorageSystemIdentity storageSystemIdentity;
    @XmlElement(name = "ServiceName")
    protected String serviceName;

    public StorageSystemIdentity getStorageSystemIdentity() {
        return storageSystemIdentity;
    }

    public void setStorageSystemIdentity(StorageSystemIdentity value) {
        this.storageSystemIdentity = value;
    }

    // May return null; nothing here checks the name for emptiness.
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String value) {
        this.serviceName = value;
    }
}
