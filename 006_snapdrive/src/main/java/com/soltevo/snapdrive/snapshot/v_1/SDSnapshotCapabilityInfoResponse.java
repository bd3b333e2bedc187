package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SDSnapshotCapabilityInfoResponse <div>&lt;p>Java class for anonymous complex
 * type.</p> &lt;p>The following schema fragment specifies the expected content
 * contained within this class. &lt;pre> &lt;complexType> &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence> &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage"minOccurs="0"/>
 * &lt;element name="StorageSnapshotCapabilities"type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}ArrayOfStorageSnapshotCapability"nillable="true"/>
 * &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * &lt;/pre> &lt;/p></div><div>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "storageSnapshotCapabilities"
})
@XmlRootElement(name = "SDSnapshotCapabilityInfoResponse")
public class SDSnapshotCapabilityInfoResponse {

    // The type is anonymous and bound as a root element. Message is optional here, so a null
    // wrapper leaves it out of the response.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // This is required and nillable. A null array is written as xsi:nil="true" rather than
    // omitted, so readers must handle a nil capability list.
    @XmlElement(name = "StorageSnapshotCapabilities", required = true, nillable = true)
    protected ArrayOfStorageSnapshotCapability storageSnapshotCapabilities;

    /**
     * Gets the value of the message property. <div>
     * <p>
     * possible object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * </p>
     */
    public JAXBElement<SDMessage> getMessage() {
        // Check this for null before calling getValue(). Null means the response carried no
        // Message.
        return message;
    }

    /**
     * Sets the value of the message property. <div>
     * <p>
     * allowed object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * </p>
     */
    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    /**
     * Gets the value of the storageSnapshotCapabilities property. <div>
     * <p>
     * possible object is { @link ArrayOfStorageSnapshotCapability }
     * </p>
     */
    public ArrayOfStorageSnapshotCapability getStorageSnapshotCapabilities() {
        // Null means the capabilities element was nil. A non-null array may still hold no entries.
        return storageSnapshotCapabilities;
    }

    /**
     * Sets the value of the storageSnapshotCapabilities property. <div>
     * <p>
     * allowed object is { @link ArrayOfStorageSnapshotCapability }
     * </p>
     */
    public void setStorageSnapshotCapabilities(ArrayOfStorageSnapshotCapability value) {
        this.storageSnapshotCapabilities = value;
    }
}
