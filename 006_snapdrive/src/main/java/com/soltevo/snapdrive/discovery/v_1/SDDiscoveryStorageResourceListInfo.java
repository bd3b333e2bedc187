/*
 * Request payload for listing storage resources. It carries an optional ArrayOfSDStorageResource
 * to query and an optional ResourceType, written with StorageResources first as propOrder fixes.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ResourceType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "storageResources",
    "resourceType"
})
@XmlRootElement(name = "SDDiscoveryStorageResourceListInfo")
public class SDDiscoveryStorageResourceListInfo {

    // Null leaves StorageResources out. A nil JAXBElement sends the element marked xsi:nil, which
    // unmarshals back into a wrapper rather than a null field.
    @XmlElementRef(name = "StorageResources", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDStorageResource> storageResources;
    // ResourceType is wrapped like the list, so a caller sets it by building a JAXBElement with
    // the element's qualified name rather than by passing a ResourceType directly.
    @XmlElementRef(name = "ResourceType", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ResourceType> resourceType;

    public JAXBElement<ArrayOfSDStorageResource> getStorageResources() {
        return storageResources;
    }

    public void setStorageResources(JAXBElement<ArrayOfSDStorageResource> value) {
        this.storageResources = value;
    }

    public JAXBElement<ResourceType> getResourceType() {
        return resourceType;
    }

    public void setResourceType(JAXBElement<ResourceType> value) {
        this.resourceType = value;
    }

}
