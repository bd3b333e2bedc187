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
 * SDSnapshotCanCreateFlexCloneResponse <div>&lt;p>Java class for anonymous
 * complex type.</p> &lt;p>The following schema fragment specifies the expected
 * content contained within this class. &lt;pre> &lt;complexType>
 * &lt;complexContent> &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"> &lt;sequence> &lt;element
 * name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage"
 * minOccurs="0"/> &lt;element name="FlexCloneStatus"type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}ArrayOfFlexCloneStatus"nillable="true"/>
 * &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * &lt;/pre> &lt;/p></div><div>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "flexCloneStatus"
})
@XmlRootElement(name = "SDSnapshotCanCreateFlexCloneResponse")
public class SDSnapshotCanCreateFlexCloneResponse {

    // The type is anonymous and bound as its own root element. Message is optional, so a null
    // wrapper omits it. The reference must match a declared element name and namespace.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // This is required but nillable. A null value is still written, as an empty FlexCloneStatus
    // element with xsi:nil="true".
    @XmlElement(name = "FlexCloneStatus", required = true, nillable = true)
    protected ArrayOfFlexCloneStatus flexCloneStatus;

    /**
     * Gets the value of the message property. <div>
     * <p>
     * possible object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * </p>
     */
    public JAXBElement<SDMessage> getMessage() {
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
     * Gets the value of the flexCloneStatus property. <div>
     * <p>
     * possible object is { @link ArrayOfFlexCloneStatus }
     * </p>
     */
    public ArrayOfFlexCloneStatus getFlexCloneStatus() {
        // Null here means the element arrived nil. A present array may still hold no entries.
        return flexCloneStatus;
    }

    /**
     * Sets the value of the flexCloneStatus property. <div>
     * <p>
     * allowed object is { @link ArrayOfFlexCloneStatus }
     * </p>
     */
    public void setFlexCloneStatus(ArrayOfFlexCloneStatus value) {
        this.flexCloneStatus = value;
    }
}
