package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SDIsServiceLicensedOnStorageSystemResponse
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.soltevo.com/SnapDrive/Admin/v_1.0}Message" minOccurs="0"/>
 *         &lt;element name="IsServiceLicensed" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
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
    "isServiceLicensed"
})
@XmlRootElement(name = "SDIsServiceLicensedOnStorageSystemResponse")
public class SDIsServiceLicensedOnStorageSystemResponse {

    // propOrder keeps Message before IsServiceLicensed, as the schema sequence requires. Message
    // is optional, so it is wrapped in JAXBElement, and a null field means the element is left
    // out.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // A primitive boolean for a required element, so an absent element reads as false.
    @XmlElement(name = "IsServiceLicensed")
    protected boolean isServiceLicensed;

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     *     
     */
    public JAXBElement<SDMessage> getMessage() {
        // Returns null when the response had no Message element.
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     *     
     */
    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    /**
     * Gets the value of the isServiceLicensed property.
     * 
     */
    public boolean isIsServiceLicensed() {
        // The getter puts the boolean "is" prefix in front of the property name isServiceLicensed.
        return isServiceLicensed;
    }

    /**
     * Sets the value of the isServiceLicensed property.
     * 
     */
    public void setIsServiceLicensed(boolean value) {
        this.isServiceLicensed = value;
    }

}
