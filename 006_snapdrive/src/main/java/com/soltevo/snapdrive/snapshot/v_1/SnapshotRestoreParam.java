package com.soltevo.snapdrive.snapshot.v_1;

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
 * <p>Java class for SnapshotRestoreParam complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="SnapshotRestoreParam">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Snapshots" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSnapshotLocator" nillable="true"/>
 *         &lt;element name="StorageResources" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDStorageResource" minOccurs="0"/>
 *         &lt;element name="VolumeBasedRestore" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}VolumeBasedRestore"/>
 *         &lt;element name="AllowSharedResourceRestore" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="UseRollback" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="ForceRestore" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotRestoreParam", propOrder = {
        "snapshots",
        "storageResources",
        "volumeBasedRestore",
        "allowSharedResourceRestore",
        "useRollback",
        "forceRestore"
})
public class SnapshotRestoreParam {

    // Required and nillable: a null value is sent as xsi:nil="true" rather than omitted.
    @XmlElement(name = "Snapshots", required = true, nillable = true)
    protected ArrayOfSnapshotLocator snapshots;
    // Unlike the plain StorageResources field of SnapshotCreateParams, this one is wrapped. A null
    // field omits the element, and a wrapper with the nil flag set sends xsi:nil. The wrapper's
    // QName must be StorageResources in the Snapshot namespace, because JAXB resolves the
    // reference by element declaration.
    @XmlElementRef(name = "StorageResources", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDStorageResource> storageResources;
    // Required and not nillable: a null value is simply omitted, leaving output that breaks the
    // schema sequence. The enum is written as its XML string form.
    @XmlElement(name = "VolumeBasedRestore", required = true)
    @XmlSchemaType(name = "string")
    protected VolumeBasedRestore volumeBasedRestore;
    // Boolean is used so that null can mean the element was absent. This and the other Boolean
    // getters can return null.
    @XmlElement(name = "AllowSharedResourceRestore")
    protected Boolean allowSharedResourceRestore;
    @XmlElement(name = "UseRollback")
    protected Boolean useRollback;
    @XmlElement(name = "ForceRestore")
    protected Boolean forceRestore;

    /**
     * Gets the value of the snapshots property.
     *
     * @return possible object is
     *         {@link ArrayOfSnapshotLocator }
     */
    public ArrayOfSnapshotLocator getSnapshots() {
        return snapshots;
    }

    /**
     * Sets the value of the snapshots property.
     *
     * @param value allowed object is
     *              {@link ArrayOfSnapshotLocator }
     */
    public void setSnapshots(ArrayOfSnapshotLocator value) {
        this.snapshots = value;
    }

    /**
     * Gets the value of the storageResources property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link ArrayOfSDStorageResource }{@code >}
     */
    public JAXBElement<ArrayOfSDStorageResource> getStorageResources() {
        // May return null (absent) or a wrapper whose value is null (nil), so check both before
        // use.
        return storageResources;
    }

    /**
     * Sets the value of the storageResources property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link ArrayOfSDStorageResource }{@code >}
     */
    public void setStorageResources(JAXBElement<ArrayOfSDStorageResource> value) {
        this.storageResources = value;
    }

    /**
     * Gets the value of the volumeBasedRestore property.
     *
     * @return possible object is
     *         {@link VolumeBasedRestore }
     */
    public VolumeBasedRestore getVolumeBasedRestore() {
        return volumeBasedRestore;
    }

    /**
     * Sets the value of the volumeBasedRestore property.
     *
     * @param value allowed object is
     *              {@link VolumeBasedRestore }
     */
    public void setVolumeBasedRestore(VolumeBasedRestore value) {
        this.volumeBasedRestore = value;
    }

    /**
     * Gets the value of the allowSharedResourceRestore property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isAllowSharedResourceRestore() {
        return allowSharedResourceRestore;
    }

    /**
     * Sets the value of the allowSharedResourceRestore property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setAllowSharedResourceRestore(Boolean value) {
        this.allowSharedResourceRestore = value;
    }

    /**
     * Gets the value of the useRollback property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isUseRollback() {
        return useRollback;
    }

    /**
     * Sets the value of the useRollback property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setUseRollback(Boolean value) {
        this.useRollback = value;
    }

    /**
     * Gets the value of the forceRestore property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isForceRestore() {
        return forceRestore;
    }

    /**
     * Sets the value of the forceRestore property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setForceRestore(Boolean value) {
        this.forceRestore = value;
    }

}
