package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.FileSystemType;
import com.soltevo.snapdrive.common.v_1.VolumeManagerType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SnapshotCreateParams complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="SnapshotCreateParams">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SnapshotName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="StorageResources" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDStorageResource" nillable="true"/>
 *         &lt;element name="QuieseAllLunsOnVolume" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="DeleteAllOnOneFailure" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="UpdateSnapmirror" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="FileSystemType" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}FileSystemType" minOccurs="0"/>
 *         &lt;element name="VolumeManagerType" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}VolumeManagerType" minOccurs="0"/>
 *         &lt;element name="RequireConsistencyGroup" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="OverWriteExistingSnapshot" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotCreateParams", propOrder = {
        "snapshotName",
        "storageResources",
        "quieseAllLunsOnVolume",
        "deleteAllOnOneFailure",
        "updateSnapmirror",
        "fileSystemType",
        "volumeManagerType",
        "requireConsistencyGroup",
        "overWriteExistingSnapshot"
})
public class SnapshotCreateParams {

    // Required and nillable: a null value is written as the element with xsi:nil="true" instead of
    // being left out, so SnapshotName is always present in the output. Field access and propOrder
    // apply as in the other parameter types: the accessors are bypassed, and field names must
    // match propOrder.
    @XmlElement(name = "SnapshotName", required = true, nillable = true)
    protected String snapshotName;
    // Like the snapshot name, a null value is sent as xsi:nil, which is distinct from an empty
    // resource list.
    @XmlElement(name = "StorageResources", required = true, nillable = true)
    protected ArrayOfSDStorageResource storageResources;
    // The element name keeps this spelling on the wire. The field can only be renamed together
    // with its propOrder entry, and changing the name attribute changes the XML contract.
    @XmlElement(name = "QuieseAllLunsOnVolume")
    protected Boolean quieseAllLunsOnVolume;
    @XmlElement(name = "DeleteAllOnOneFailure")
    protected Boolean deleteAllOnOneFailure;
    @XmlElement(name = "UpdateSnapmirror")
    protected Boolean updateSnapmirror;
    // Written as the enum's XML string form, and a null value leaves the element out. The same
    // holds for volumeManagerType.
    @XmlElement(name = "FileSystemType")
    @XmlSchemaType(name = "string")
    protected FileSystemType fileSystemType;
    @XmlElement(name = "VolumeManagerType")
    @XmlSchemaType(name = "string")
    protected VolumeManagerType volumeManagerType;
    // A null value means the element was absent, not false. The is* getters return it
    // unboxed-unsafe, so callers must check for null.
    @XmlElement(name = "RequireConsistencyGroup")
    protected Boolean requireConsistencyGroup;
    @XmlElement(name = "OverWriteExistingSnapshot")
    protected Boolean overWriteExistingSnapshot;

    /**
     * Gets the value of the snapshotName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getSnapshotName() {
        return snapshotName;
    }

    /**
     * Sets the value of the snapshotName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSnapshotName(String value) {
        // No checking is done here. Unmarshalling sets the field directly, so this setter does not
        // run for parsed input.
        this.snapshotName = value;
    }

    /**
     * Gets the value of the storageResources property.
     *
     * @return possible object is
     *         {@link ArrayOfSDStorageResource }
     */
    public ArrayOfSDStorageResource getStorageResources() {
        return storageResources;
    }

    /**
     * Sets the value of the storageResources property.
     *
     * @param value allowed object is
     *              {@link ArrayOfSDStorageResource }
     */
    public void setStorageResources(ArrayOfSDStorageResource value) {
        this.storageResources = value;
    }

    /**
     * Gets the value of the quieseAllLunsOnVolume property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isQuieseAllLunsOnVolume() {
        return quieseAllLunsOnVolume;
    }

    /**
     * Sets the value of the quieseAllLunsOnVolume property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setQuieseAllLunsOnVolume(Boolean value) {
        this.quieseAllLunsOnVolume = value;
    }

    /**
     * Gets the value of the deleteAllOnOneFailure property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isDeleteAllOnOneFailure() {
        return deleteAllOnOneFailure;
    }

    /**
     * Sets the value of the deleteAllOnOneFailure property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setDeleteAllOnOneFailure(Boolean value) {
        this.deleteAllOnOneFailure = value;
    }

    /**
     * Gets the value of the updateSnapmirror property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isUpdateSnapmirror() {
        return updateSnapmirror;
    }

    /**
     * Sets the value of the updateSnapmirror property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setUpdateSnapmirror(Boolean value) {
        this.updateSnapmirror = value;
    }

    /**
     * Gets the value of the fileSystemType property.
     *
     * @return possible object is
     *         {@link FileSystemType }
     */
    public FileSystemType getFileSystemType() {
        return fileSystemType;
    }

    /**
     * Sets the value of the fileSystemType property.
     *
     * @param value allowed object is
     *              {@link FileSystemType }
     */
    public void setFileSystemType(FileSystemType value) {
        this.fileSystemType = value;
    }

    /**
     * Gets the value of the volumeManagerType property.
     *
     * @return possible object is
     *         {@link VolumeManagerType }
     */
    public VolumeManagerType getVolumeManagerType() {
        return volumeManagerType;
    }

    /**
     * Sets the value of the volumeManagerType property.
     *
     * @param value allowed object is
     *              {@link VolumeManagerType }
     */
    public void setVolumeManagerType(VolumeManagerType value) {
        this.volumeManagerType = value;
    }

    /**
     * Gets the value of the requireConsistencyGroup property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isRequireConsistencyGroup() {
        return requireConsistencyGroup;
    }

    /**
     * Sets the value of the requireConsistencyGroup property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRequireConsistencyGroup(Boolean value) {
        this.requireConsistencyGroup = value;
    }

    /**
     * Gets the value of the overWriteExistingSnapshot property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isOverWriteExistingSnapshot() {
        return overWriteExistingSnapshot;
    }

    /**
     * Sets the value of the overWriteExistingSnapshot property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setOverWriteExistingSnapshot(Boolean value) {
        this.overWriteExistingSnapshot = value;
    }

}
