package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SDSnapshotConnectResponse <div>&lt;p>Java class for anonymous complex
 * type.</p> &lt;p>The following schema fragment specifies the expected content
 * contained within this class. &lt;pre> &lt;complexType> &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence> &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage"nillable="true"/>
 * &lt;element name="ConnectedFromSnapshot"type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SnapshotLocator"minOccurs="0"/>
 * &lt;element name="ConnectedResources"type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}ArrayOfConnectedResource"minOccurs="0"/>
 * &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * &lt;/pre> &lt;/p></div><div>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "connectedFromSnapshot",
    "connectedResources"
})
@XmlRootElement(name = "SDSnapshotConnectResponse")
public class SDSnapshotConnectResponse {

    // Unlike most responses here, Message is required and nillable and held as a plain field. A
    // null message is written as xsi:nil, not dropped.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected SDMessage message;
    // This is optional and held as a JAXBElement. A null field omits ConnectedFromSnapshot, and
    // the reference must match a declared element name and namespace.
    @XmlElementRef(name = "ConnectedFromSnapshot", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SnapshotLocator> connectedFromSnapshot;
    // This is optional, and a null field leaves ConnectedResources out of the response.
    @XmlElementRef(name = "ConnectedResources", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfConnectedResource> connectedResources;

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
     * Gets the value of the connectedFromSnapshot property. <div>
     * <p>
     * possible object is {@link JAXBElement }{@code <}{@link SnapshotLocator }{@code >}
     * </p>
     */
    public JAXBElement<SnapshotLocator> getConnectedFromSnapshot() {
        // This returns null when no source snapshot was reported. The locator is read through
        // getValue().
        return connectedFromSnapshot;
    }

    /**
     * Sets the value of the connectedFromSnapshot property. <div>
     * <p>
     * allowed object is {@link JAXBElement }{@code <}{@link SnapshotLocator }{@code >}
     * </p>
     */
    public void setConnectedFromSnapshot(JAXBElement<SnapshotLocator> value) {
        this.connectedFromSnapshot = value;
    }

    /**
     * Gets the value of the connectedResources property. <div>
     * <p>
     * possible object is {@link JAXBElement }{@code <}{@link ArrayOfConnectedResource }{@code >}
     * </p>
     */
    public JAXBElement<ArrayOfConnectedResource> getConnectedResources() {
        // This returns null when the element was absent. The connected resources are read through
        // getValue().
        return connectedResources;
    }

    /**
     * Sets the value of the connectedResources property. <div>
     * <p>
     * allowed object is {@link JAXBElement }{@code <}{@link ArrayOfConnectedResource }{@code >}
     * </p>
     */
    public void setConnectedResources(JAXBElement<ArrayOfConnectedResource> value) {
        this.connectedResources = value;
    }
}
