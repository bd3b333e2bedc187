package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SDSnapshotCreateResponse <div>&lt;p>Java class for anonymous complex
 * type.</p> &lt;p>The following schema fragment specifies the expected content
 * contained within this class. &lt;pre> &lt;complexType> &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence> &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage"nillable="true"/>
 * &lt;element name="SnapshotsCreated"type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSnapshotLocator"minOccurs="0"/>
 * &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * &lt;/pre> &lt;/p></div><div>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "snapshotsCreated"
})
@XmlRootElement(name = "SDSnapshotCreateResponse")
public class SDSnapshotCreateResponse {

    // Message is required and nillable, so a null value is written as an xsi:nil element rather
    // than omitted.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected SDMessage message;
    // This is optional. A null field omits SnapshotsCreated, and the reference must match a
    // declared element to bind.
    @XmlElementRef(name = "SnapshotsCreated", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSnapshotLocator> snapshotsCreated;

    /**
     * Gets the value of the message property. <div>
     * <p>
     * possible object is { @link SDMessage }
     * </p>
     */
    public SDMessage getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property. <div>
     * <p>
     * allowed object is { @link SDMessage }
     * </p>
     */
    public void setMessage(SDMessage value) {
        this.message = value;
    }

    /**
     * Gets the value of the snapshotsCreated property. <div>
     * <p>
     * possible object is {@link JAXBElement }{@code <}{@link ArrayOfSnapshotLocator }{@code >}
     * </p>
     */
    public JAXBElement<ArrayOfSnapshotLocator> getSnapshotsCreated() {
        // Null means the element was absent. A present wrapper holds the created snapshot locators
        // in getValue().
        return snapshotsCreated;
    }

    /**
     * Sets the value of the snapshotsCreated property. <div>
     * <p>
     * allowed object is {@link JAXBElement }{@code <}{@link ArrayOfSnapshotLocator }{@code >}
     * </p>
     */
    public void setSnapshotsCreated(JAXBElement<ArrayOfSnapshotLocator> value) {
        this.snapshotsCreated = value;
    }
}
