package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDHostVolume;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage" minOccurs="0"/>
 *         &lt;element name="hostVolumes" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDHostVolume" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "message",
        "hostVolumes"
})
@XmlRootElement(name = "SDDiscoveryVolumeListInfoResponse")
public class SDDiscoveryVolumeListInfoResponse {

    // The element name is "Message" with a capital M, in the Discovery namespace, while the type
    // is from Common. Either name must match the response XML exactly, or the field stays null on
    // unmarshalling.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // "hostVolumes" is lower camel case, unlike "Message", and must be kept as spelled. Its
    // position after message follows propOrder and the schema sequence.
    @XmlElementRef(name = "hostVolumes", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDHostVolume> hostVolumes;

    /**
     * Gets the value of the message property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     */
    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     */
    public void setMessage(JAXBElement<SDMessage> value) {
        // Null here means the Message element is left out entirely. A JAXBElement wrapping nil is
        // still written.
        this.message = value;
    }

    /**
     * Gets the value of the hostVolumes property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link ArrayOfSDHostVolume }{@code >}
     */
    public JAXBElement<ArrayOfSDHostVolume> getHostVolumes() {
        return hostVolumes;
    }

    /**
     * Sets the value of the hostVolumes property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link ArrayOfSDHostVolume }{@code >}
     */
    public void setHostVolumes(JAXBElement<ArrayOfSDHostVolume> value) {
        this.hostVolumes = value;
    }
}
