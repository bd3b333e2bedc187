package com.soltevo.snapdrive.dataset.v_1_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1_1.ArrayOfStorageResourceMapping;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DatasetName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="BackupVersion" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="BackupId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="PrimarySnapshots" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSnapshotLocator" minOccurs="0"/>
 *         &lt;element name="StorageResourceMappings" type="{http://www.soltevo.com/SnapDrive/Common/v_1.1}ArrayOfStorageResourceMapping" nillable="true"/>
 *         &lt;element name="PrefixForVolumeCloneName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "datasetName",
    "backupVersion",
    "backupId",
    "primarySnapshots",
    "storageResourceMappings",
    "prefixForVolumeCloneName"
})
@XmlRootElement(name = "SDDatasetBackupConnect")
public class SDDatasetBackupConnect {

    // With FIELD access JAXB reads these fields directly, and propOrder fixes their order on the
    // wire; renaming a field means updating propOrder too. DatasetName is required and nillable,
    // so a null is written as a nil element rather than dropped.
    @XmlElement(name = "DatasetName", required = true, nillable = true)
    protected String datasetName;
    // Optional (minOccurs 0): a null Integer omits the element entirely, unlike DatasetName.
    @XmlElement(name = "BackupVersion")
    protected Integer backupVersion;
    @XmlElement(name = "BackupId")
    protected Integer backupId;
    // The element is resolved in the dataset v_1_1 namespace, not the common namespace its type
    // comes from. Create it with ObjectFactory.createSDDatasetBackupConnectPrimarySnapshots so
    // name and scope match; a null field omits the element.
    @XmlElementRef(name = "PrimarySnapshots", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSnapshotLocator> primarySnapshots;
    // Like DatasetName, this is required and nillable, so null is sent as nil rather than omitted.
    @XmlElement(name = "StorageResourceMappings", required = true, nillable = true)
    protected ArrayOfStorageResourceMapping storageResourceMappings;
    // Same wrapper rule as PrimarySnapshots; build it with
    // createSDDatasetBackupConnectPrefixForVolumeCloneName.
    @XmlElementRef(name = "PrefixForVolumeCloneName", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> prefixForVolumeCloneName;

    /**
     * Gets the value of the datasetName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDatasetName() {
        return datasetName;
    }

    /**
     * Sets the value of the datasetName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDatasetName(String value) {
        datasetName = value;
    }

    /**
     * Gets the value of the backupVersion property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getBackupVersion() {
        return backupVersion;
    }

    /**
     * Sets the value of the backupVersion property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setBackupVersion(Integer value) {
        backupVersion = value;
    }

    /**
     * Gets the value of the backupId property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getBackupId() {
        return backupId;
    }

    /**
     * Sets the value of the backupId property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setBackupId(Integer value) {
        backupId = value;
    }

    /**
     * Gets the value of the primarySnapshots property.
     *
     * @return possible object is {@link JAXBElement
     * < ArrayOfSnapshotLocator > }
     *
     */
    public JAXBElement<ArrayOfSnapshotLocator> getPrimarySnapshots() {
        // Null means the element was absent. Check for null before calling getValue().
        return primarySnapshots;
    }

    /**
     * Sets the value of the primarySnapshots property.
     *
     * @param value allowed object is {@link JAXBElement
     * < ArrayOfSnapshotLocator > }
     *
     */
    public void setPrimarySnapshots(JAXBElement<ArrayOfSnapshotLocator> value) {
        primarySnapshots = value;
    }

    /**
     * Gets the value of the storageResourceMappings property.
     *
     * @return possible object is {@link ArrayOfStorageResourceMapping }
     *
     */
    public ArrayOfStorageResourceMapping getStorageResourceMappings() {
        return storageResourceMappings;
    }

    /**
     * Sets the value of the storageResourceMappings property.
     *
     * @param value allowed object is {@link ArrayOfStorageResourceMapping }
     *
     */
    public void setStorageResourceMappings(ArrayOfStorageResourceMapping value) {
        storageResourceMappings = value;
    }

    /**
     * Gets the value of the prefixForVolumeCloneName property.
     *
     * @return possible object is {@link JAXBElement< String >}
     *
     */
    public JAXBElement<String> getPrefixForVolumeCloneName() {
        return prefixForVolumeCloneName;
    }

    /**
     * Sets the value of the prefixForVolumeCloneName property.
     *
     * @param value allowed object is {@link JAXBElement< String >}
     *
     */
    public void setPrefixForVolumeCloneName(JAXBElement<String> value) {
        prefixForVolumeCloneName = value;
    }

}
