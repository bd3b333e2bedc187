package com.soltevo.snapdrive.snapshot.v_1_1;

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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage" nillable="true"/>
 *         &lt;element name="ConnectedFromSnapshot" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SnapshotLocator" minOccurs="0"/>
 *         &lt;element name="ConnectedResources" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1_1}ArrayOfConnectedResource" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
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

    // Required and nillable, so a null value is written as an element marked nil rather than
    // dropped. The element therefore always appears in the output.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected SDMessage message;
    // Optional. A null field omits the element. Set values from
    // ObjectFactory.createSDSnapshotConnectResponseConnectedFromSnapshot so the QName and scope
    // match this reference.
    @XmlElementRef(name = "ConnectedFromSnapshot", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", type = JAXBElement.class, required = false)
    protected JAXBElement<SnapshotLocator> connectedFromSnapshot;
    // This follows the same pattern for ConnectedResources. Build values with
    // ObjectFactory.createSDSnapshotConnectResponseConnectedResources.
    @XmlElementRef(name = "ConnectedResources", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfConnectedResource> connectedResources;

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link SDMessage }
     *     
     */
    public SDMessage getMessage() {
        // This can be null even though the element is required, because a nil element unmarshals
        // to null.
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link SDMessage }
     *     
     */
    public void setMessage(SDMessage value) {
        this.message = value;
    }

    /**
     * Gets the value of the connectedFromSnapshot property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link SnapshotLocator }{@code >}
     *     
     */
    public JAXBElement<SnapshotLocator> getConnectedFromSnapshot() {
        // Null means the element was absent. Check before calling getValue().
        return connectedFromSnapshot;
    }

    /**
     * Sets the value of the connectedFromSnapshot property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link SnapshotLocator }{@code >}
     *     
     */
    public void setConnectedFromSnapshot(JAXBElement<SnapshotLocator> value) {
        this.connectedFromSnapshot = value;
    }

    /**
     * Gets the value of the connectedResources property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfConnectedResource }{@code >}
     *     
     */
    public JAXBElement<ArrayOfConnectedResource> getConnectedResources() {
        // Null means no ConnectedResources element was received.
        return connectedResources;
    }

    /**
     * Sets the value of the connectedResources property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfConnectedResource }{@code >}
     *     
     */
    public void setConnectedResources(JAXBElement<ArrayOfConnectedResource> value) {
        this.connectedResources = value;
    }

}
