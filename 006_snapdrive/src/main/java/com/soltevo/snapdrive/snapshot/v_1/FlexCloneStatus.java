package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FlexCloneStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="FlexCloneStatus">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="MountPoint" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         <element name="StorageSystemName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         <element name="StorageVolumeName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         <element name="CloneStatus" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FlexCloneStatus", propOrder = {
    "mountPoint",
    "storageSystemName",
    "storageVolumeName",
    "cloneStatus",
    "message"
})
public class FlexCloneStatus {

    // MountPoint, StorageSystemName and StorageVolumeName are all required and nillable. A null
    // value is written as xsi:nil="true", never dropped.
    @XmlElement(name = "MountPoint", required = true, nillable = true)
    protected String mountPoint;
    @XmlElement(name = "StorageSystemName", required = true, nillable = true)
    protected String storageSystemName;
    @XmlElement(name = "StorageVolumeName", required = true, nillable = true)
    protected String storageVolumeName;
    // This is a primitive int, so a missing CloneStatus reads as 0 and 0 is always written. Zero
    // and absent are indistinguishable.
    @XmlElement(name = "CloneStatus")
    protected int cloneStatus;
    // This is an optional element held as a JAXBElement. Null leaves Message out entirely. Its
    // name and namespace must match a declared element for binding to work.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;

    /**
     * Gets the value of the mountPoint property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMountPoint() {
        return mountPoint;
    }

    /**
     * Sets the value of the mountPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMountPoint(String value) {
        this.mountPoint = value;
    }

    /**
     * Gets the value of the storageSystemName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStorageSystemName() {
        return storageSystemName;
    }

    /**
     * Sets the value of the storageSystemName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStorageSystemName(String value) {
        this.storageSystemName = value;
    }

    /**
     * Gets the value of the storageVolumeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStorageVolumeName() {
        return storageVolumeName;
    }

    /**
     * Sets the value of the storageVolumeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStorageVolumeName(String value) {
        this.storageVolumeName = value;
    }

    /**
     * Gets the value of the cloneStatus property.
     * 
     */
    public int getCloneStatus() {
        return cloneStatus;
    }

    /**
     * Sets the value of the cloneStatus property.
     * 
     */
    public void setCloneStatus(int value) {
        this.cloneStatus = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     *     
     */
    public JAXBElement<SDMessage> getMessage() {
        // Check the wrapper for null before calling getValue(). A null wrapper means no Message
        // was sent.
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

}
