package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * A request to perform a restore operation.
 * 
 * <p>Java class for SnapshotRestoreParam complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SnapshotRestoreParam"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Snapshots" type="{http://www.soltevo.com/SnapDrive/Common/v_1}ArrayOfSnapshotLocator" nillable="true"/&gt;
 *         &lt;element name="StorageResources" type="{http://www.soltevo.com/SnapDrive/Common/v_1}ArrayOfSDStorageResource" minOccurs="0" nillable="true"/&gt;
 *         &lt;element name="VolumeBasedRestore" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1_1}VolumeBasedRestore"/&gt;
 *         &lt;element name="FileLevelRestore" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1_1}FileLevelRestore" minOccurs="0"/&gt;
 *         &lt;element name="AllowSharedResourceRestore" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="UseRollback" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="ForceRestore" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotRestoreParam", propOrder = {
    "snapshots",
    "storageResources",
    "volumeBasedRestore",
    "fileLevelRestore",
    "allowSharedResourceRestore",
    "useRollback",
    "forceRestore"
})
public class SnapshotRestoreParam {

    // Snapshots is required and nillable. A null field is written as a Snapshots element with
    // xsi:nil rather than being left out, so the element is always present on output. Element
    // order is fixed by the propOrder list above, not by the order of these fields.
    @XmlElement(name = "Snapshots", required = true, nillable = true)
    protected ArrayOfSnapshotLocator snapshots;
    // This is a JAXBElement because StorageResources is optional and nillable. A null field omits
    // the element, while a wrapper with nil set sends xsi:nil. The wrapper's QName must match this
    // name and namespace.
    @XmlElementRef(name = "StorageResources", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDStorageResource> storageResources;
    // VolumeBasedRestore is required but not nillable. A null value here silently leaves the
    // element out, which gives XML that does not meet the schema.
    @XmlElement(name = "VolumeBasedRestore", required = true)
    @XmlSchemaType(name = "string")
    protected VolumeBasedRestore volumeBasedRestore;
    // This optional enum is written as its string value. Null omits FileLevelRestore.
    @XmlElement(name = "FileLevelRestore")
    @XmlSchemaType(name = "string")
    protected FileLevelRestore fileLevelRestore;
    // These flags are Boolean so that null omits the element. Omitting it is distinct from sending
    // false.
    @XmlElement(name = "AllowSharedResourceRestore")
    protected Boolean allowSharedResourceRestore;
    @XmlElement(name = "UseRollback")
    protected Boolean useRollback;
    @XmlElement(name = "ForceRestore")
    protected Boolean forceRestore;

    /**
     * Gets the value of the snapshots property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSnapshotLocator }
     *     
     */
    public ArrayOfSnapshotLocator getSnapshots() {
        // After unmarshalling, both a nil Snapshots element and a missing one give null here. The
        // two cases cannot be told apart.
        return snapshots;
    }

    /**
     * Sets the value of the snapshots property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfSnapshotLocator }
     *     
     */
    public void setSnapshots(ArrayOfSnapshotLocator value) {
        this.snapshots = value;
    }

    /**
     * Gets the value of the storageResources property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSDStorageResource }{@code >}
     *     
     */
    public JAXBElement<ArrayOfSDStorageResource> getStorageResources() {
        // Null means StorageResources was absent. Check isNil before using getValue.
        return storageResources;
    }

    /**
     * Sets the value of the storageResources property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSDStorageResource }{@code >}
     *     
     */
    public void setStorageResources(JAXBElement<ArrayOfSDStorageResource> value) {
        this.storageResources = value;
    }

    /**
     * Gets the value of the volumeBasedRestore property.
     * 
     * @return
     *     possible object is
     *     {@link VolumeBasedRestore }
     *     
     */
    public VolumeBasedRestore getVolumeBasedRestore() {
        // This returns null if the incoming XML lacked the required element.
        return volumeBasedRestore;
    }

    /**
     * Sets the value of the volumeBasedRestore property.
     * 
     * @param value
     *     allowed object is
     *     {@link VolumeBasedRestore }
     *     
     */
    public void setVolumeBasedRestore(VolumeBasedRestore value) {
        this.volumeBasedRestore = value;
    }

    /**
     * Gets the value of the fileLevelRestore property.
     * 
     * @return
     *     possible object is
     *     {@link FileLevelRestore }
     *     
     */
    public FileLevelRestore getFileLevelRestore() {
        return fileLevelRestore;
    }

    /**
     * Sets the value of the fileLevelRestore property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileLevelRestore }
     *     
     */
    public void setFileLevelRestore(FileLevelRestore value) {
        this.fileLevelRestore = value;
    }

    /**
     * Gets the value of the allowSharedResourceRestore property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAllowSharedResourceRestore() {
        // This returns null when the element was absent, so do not unbox it without a check.
        return allowSharedResourceRestore;
    }

    /**
     * Sets the value of the allowSharedResourceRestore property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllowSharedResourceRestore(Boolean value) {
        this.allowSharedResourceRestore = value;
    }

    /**
     * Gets the value of the useRollback property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUseRollback() {
        return useRollback;
    }

    /**
     * Sets the value of the useRollback property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseRollback(Boolean value) {
        this.useRollback = value;
    }

    /**
     * Gets the value of the forceRestore property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isForceRestore() {
        return forceRestore;
    }

    /**
     * Sets the value of the forceRestore property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setForceRestore(Boolean value) {
        this.forceRestore = value;
    }

}
