/*
 * Root request element that carries one wrapper of storage system credential entries. The field is
 * bound directly and is null when the element is absent.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfStorageSystemCredential;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"storageSystemCredentials"})
@XmlRootElement(name = "SDAdminSetStorageSystemCredentials")
public class SDAdminSetStorageSystemCredentials {

    @XmlElement(name = "StorageSystemCredentials")
    protected ArrayOfStorageSystemCredential storageSystemCredentials;

    public ArrayOfStorageSystemCredential getStorageSystemCredentials() {
        return storageSystemCredentials;
    }

    // Stores the reference as given, not a copy, so later edits to the passed wrapper show up when
    // this object is marshalled.
    public void setStorageSystemCredentials(ArrayOfStorageSystemCredential value) {
        this.storageSystemCredentials = value;
    }
}
