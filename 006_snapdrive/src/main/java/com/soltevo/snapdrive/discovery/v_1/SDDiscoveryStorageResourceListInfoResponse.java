/*
 * Response payload for the storage-resource listing, bound as root element
 * SDDiscoveryStorageResourceListInfoResponse. It holds an optional SDMessage and an optional
 * StorageResourcesInfo array, both wrapped in JAXBElement.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResourceInfo;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "storageResourcesInfo"
})
@XmlRootElement(name = "SDDiscoveryStorageResourceListInfoResponse")
public class SDDiscoveryStorageResourceListInfoResponse {

    // This field stays null when the element is absent, so getMessage can return null.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // Optional: a null field writes nothing. An xsi:nil element unmarshals into a wrapper whose
    // isNil is true and whose value is null.
    @XmlElementRef(name = "StorageResourcesInfo", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDStorageResourceInfo> storageResourcesInfo;

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    // Check the wrapper before calling getValue, since an absent element leaves it null.
    public JAXBElement<ArrayOfSDStorageResourceInfo> getStorageResourcesInfo() {
        return storageResourcesInfo;
    }

    public void setStorageResourcesInfo(JAXBElement<ArrayOfSDStorageResourceInfo> value) {
        this.storageResourcesInfo = value;
    }

}
