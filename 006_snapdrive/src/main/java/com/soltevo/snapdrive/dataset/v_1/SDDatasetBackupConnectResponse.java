/*
 * Binds the SDDatasetBackupConnectResponse XML root element to a Java object holding a Message
 * element and then an optional ConnectedStorageResources element, in the order fixed by propOrder.
 * JAXB reads and writes the two fields directly, so the accessors serve only Java callers.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/// <summary>
/// Response object for the Dataset Backup Connect request
/// </summary>
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"message",
	"connectedStorageResources"
})
@XmlRootElement(name = "SDDatasetBackupConnectResponse")
@SuppressWarnings("all")
public class SDDatasetBackupConnectResponse {

    // Always written: a null message goes out as an element marked xsi:nil rather than being left
    // out.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected com.soltevo.snapdrive.common.v_1.SDMessage message;
    // The JAXBElement wrapper keeps three states apart. A null field means the element is absent,
    // a wrapper flagged nil means it is present but nil, and otherwise it carries the mappings.
    @XmlElementRef(name = "ConnectedStorageResources", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfStorageResourceMapping> connectedStorageResources;

    public com.soltevo.snapdrive.common.v_1.SDMessage getMessage() {
        return message;
    }

    public void setMessage(com.soltevo.snapdrive.common.v_1.SDMessage value) {
        this.message = value;
    }

    public JAXBElement<ArrayOfStorageResourceMapping> getConnectedStorageResources() {
        return connectedStorageResources;
    }

    // Stores the wrapper exactly as passed, so its element name must match this annotation.
    public void setConnectedStorageResources(JAXBElement<ArrayOfStorageResourceMapping> value) {
        this.connectedStorageResources = value;
    }

}
