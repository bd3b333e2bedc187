package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfstring;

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
 *         &lt;element name="StorageResources" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfstring" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "storageResources"
})
@XmlRootElement(name = "SDDiscoveryVolumeListInfo")
public class SDDiscoveryVolumeListInfo {

    // Held as a JAXBElement so that a null field and an element present with a nil value stay
    // distinct. The element is in the Discovery namespace, while its type comes from Common.
    @XmlElementRef(name = "StorageResources", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfstring> storageResources;

    /**
     * Gets the value of the storageResources property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     */
    public JAXBElement<ArrayOfstring> getStorageResources() {
        return storageResources;
    }

    /**
     * Sets the value of the storageResources property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     */
    public void setStorageResources(JAXBElement<ArrayOfstring> value) {
        // Setting null drops StorageResources from the serialized request, which the schema allows
        // with minOccurs 0.
        this.storageResources = value;
    }
}
