package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.FileSystemType;
import com.soltevo.snapdrive.common.v_1.VolumeManagerType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element name="StorageResources" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDStorageResource" nillable="true"/>
 *         &lt;element name="Shared" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="VolumeManagerType" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}VolumeManagerType" minOccurs="0"/>
 *         &lt;element name="FileSystemType" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}FileSystemType" minOccurs="0"/>
 *         &lt;element name="ForceDisconnect" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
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
    "storageResources",
    "shared",
    "volumeManagerType",
    "fileSystemType",
    "forceDisconnect"
})
@XmlRootElement(name = "SDSnapshotDisconnect")
public class SDSnapshotDisconnect {

    // Required and nillable, so a null value still produces the element, marked nil. propOrder
    // fixes this as the first element and must follow the schema sequence.
    @XmlElement(name = "StorageResources", required = true, nillable = true)
    protected ArrayOfSDStorageResource storageResources;
    // Boolean wrappers are used instead of boolean so that null can mean the flag was not sent. A
    // null value omits the element.
    @XmlElement(name = "Shared")
    protected Boolean shared;
    // Enum values are written as schema strings. A null value omits the element.
    @XmlElement(name = "VolumeManagerType")
    @XmlSchemaType(name = "string")
    protected VolumeManagerType volumeManagerType;
    // Enum values are written as schema strings. A null value omits the element.
    @XmlElement(name = "FileSystemType")
    @XmlSchemaType(name = "string")
    protected FileSystemType fileSystemType;
    @XmlElement(name = "ForceDisconnect")
    protected Boolean forceDisconnect;

    /**
     * Gets the value of the storageResources property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSDStorageResource }
     *     
     */
    public ArrayOfSDStorageResource getStorageResources() {
        return storageResources;
    }

    /**
     * Sets the value of the storageResources property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfSDStorageResource }
     *     
     */
    public void setStorageResources(ArrayOfSDStorageResource value) {
        this.storageResources = value;
    }

    /**
     * Gets the value of the shared property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isShared() {
        // May return null. Unboxing it directly in a condition throws a NullPointerException.
        return shared;
    }

    /**
     * Sets the value of the shared property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShared(Boolean value) {
        this.shared = value;
    }

    /**
     * Gets the value of the volumeManagerType property.
     * 
     * @return
     *     possible object is
     *     {@link VolumeManagerType }
     *     
     */
    public VolumeManagerType getVolumeManagerType() {
        return volumeManagerType;
    }

    /**
     * Sets the value of the volumeManagerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link VolumeManagerType }
     *     
     */
    public void setVolumeManagerType(VolumeManagerType value) {
        this.volumeManagerType = value;
    }

    /**
     * Gets the value of the fileSystemType property.
     * 
     * @return
     *     possible object is
     *     {@link FileSystemType }
     *     
     */
    public FileSystemType getFileSystemType() {
        return fileSystemType;
    }

    /**
     * Sets the value of the fileSystemType property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileSystemType }
     *     
     */
    public void setFileSystemType(FileSystemType value) {
        this.fileSystemType = value;
    }

    /**
     * Gets the value of the forceDisconnect property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isForceDisconnect() {
        // Returns null when ForceDisconnect was not sent. Compare with Boolean.TRUE rather than
        // unboxing.
        return forceDisconnect;
    }

    /**
     * Sets the value of the forceDisconnect property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setForceDisconnect(Boolean value) {
        this.forceDisconnect = value;
    }

}
