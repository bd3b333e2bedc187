package com.soltevo.snapdrive.dataset.v_1_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1_1.ArrayOfStorageResourceMapping;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage" nillable="true"/>
 *         &lt;element name="ConnectedStorageResources" type="{http://www.soltevo.com/SnapDrive/Common/v_1.1}ArrayOfStorageResourceMapping" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "connectedStorageResources"
})
@XmlRootElement(name = "SDDatasetBackupConnectResponse")
public class SDDatasetBackupConnectResponse {

    // Required and nillable: a null message is still written, as a nil element.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected SDMessage message;
    // Optional. A null wrapper means no ConnectedStorageResources element was present, so callers
    // must null-check before getValue(). Build it with
    // ObjectFactory.createSDDatasetBackupConnectResponseConnectedStorageResources so the scope
    // matches.
    @XmlElementRef(name = "ConnectedStorageResources", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfStorageResourceMapping> connectedStorageResources;

    /**
     * Gets the value of the message property.
     *
     * @return possible object is {@link SDMessage }
     *
     */
    public SDMessage getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value allowed object is {@link SDMessage }
     *
     */
    public void setMessage(SDMessage value) {
        message = value;
    }

    /**
     * Gets the value of the connectedStorageResources property.
     *
     * @return possible object is {@link JAXBElement
     * < ArrayOfStorageResourceMapping > }
     *
     */
    public JAXBElement<ArrayOfStorageResourceMapping> getConnectedStorageResources() {
        // May be null even when the call succeeded, since the element is optional.
        return connectedStorageResources;
    }

    /**
     * Sets the value of the connectedStorageResources property.
     *
     * @param value allowed object is {@link JAXBElement
     * < ArrayOfStorageResourceMapping > }
     *
     */
    public void setConnectedStorageResources(JAXBElement<ArrayOfStorageResourceMapping> value) {
        connectedStorageResources = value;
    }

}
