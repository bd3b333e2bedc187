package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SDSnapshotCapabilityInfo <div>&lt;p>Java class for anonymous complex type.</p>
 * &lt;p>The following schema fragment specifies the expected content contained
 * within this class. &lt;pre> &lt;complexType> &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence> &lt;element name="StorageSystemName" type="{http://www.w3.org/2001/XMLSchema}string"minOccurs="0"/>
 * &lt;element name="StorageResource" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDStorageResource"minOccurs="0"/>
 * &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * &lt;/pre> &lt;/p></div><div>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "storageSystemName",
    "storageResource"
})
@XmlRootElement(name = "SDSnapshotCapabilityInfo")
public class SDSnapshotCapabilityInfo {

    // Both elements of this request are optional and held as JAXBElement. A null field omits the
    // element, and the reference must match a declared element to bind.
    @XmlElementRef(name = "StorageSystemName", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> storageSystemName;
    // This is optional like StorageSystemName. A null field sends no StorageResource element at
    // all.
    @XmlElementRef(name = "StorageResource", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDStorageResource> storageResource;

    /**
     * Gets the value of the storageSystemName property. <div>
     * <p>
     * possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * </p>
     */
    public JAXBElement<String> getStorageSystemName() {
        // This returns null when no system name was supplied. The string itself is read through
        // getValue().
        return storageSystemName;
    }

    /**
     * Sets the value of the storageSystemName property. <div>
     * <p>
     * allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * </p>
     */
    public void setStorageSystemName(JAXBElement<String> value) {
        this.storageSystemName = value;
    }

    /**
     * Gets the value of the storageResource property. <div>
     * <p>
     * possible object is {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
     * </p>
     */
    public JAXBElement<SDStorageResource> getStorageResource() {
        // This returns null when no storage resource was supplied. The resource is read through
        // getValue().
        return storageResource;
    }

    /**
     * Sets the value of the storageResource property. <div>
     * <p>
     * allowed object is {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
     * </p>
     */
    public void setStorageResource(JAXBElement<SDStorageResource> value) {
        this.storageResource = value;
    }
}
