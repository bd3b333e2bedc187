/*
 * Request element for connecting to a dataset backup. It names the dataset, selects a backup by
 * version and id, and supplies optional primary snapshots, the storage resource mappings and an
 * optional prefix for clone volume names. The empty type name makes the type anonymous, so it
 * appears only as the SDDatasetBackupConnect root element, with its children in propOrder
 * sequence.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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

	// Required and nillable: a null name is sent as nil, not left out.
	@XmlElement(name = "DatasetName", required = true, nillable = true)
	protected String datasetName;
	// Boxed, so a null value leaves BackupVersion or BackupId out of the request instead of
	// sending 0.
	@XmlElement(name = "BackupVersion")
	protected Integer backupVersion;
	@XmlElement(name = "BackupId")
	protected Integer backupId;
	@XmlElementRef(name = "PrimarySnapshots", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<ArrayOfSnapshotLocator> primarySnapshots;
	// Unqualified, so this resolves to the dataset v_1 ArrayOfStorageResourceMapping, not the
	// common v_1_1 class. A null value is written as nil.
	@XmlElement(name = "StorageResourceMappings", required = true, nillable = true)
	protected ArrayOfStorageResourceMapping storageResourceMappings;
	// Like PrimarySnapshots, this is an optional JAXBElement in the Dataset v_1.0 namespace. A
	// null field leaves the element out, and a wrapper holding null sends it as nil.
	@XmlElementRef(name = "PrefixForVolumeCloneName", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<String> prefixForVolumeCloneName;

	public String getDatasetName() {
		return datasetName;
	}

	public void setDatasetName(String value) {
		this.datasetName = value;
	}

	public Integer getBackupVersion() {
		return backupVersion;
	}

	public void setBackupVersion(Integer value) {
		this.backupVersion = value;
	}

	public Integer getBackupId() {
		return backupId;
	}

	public void setBackupId(Integer value) {
		this.backupId = value;
	}

	public JAXBElement<ArrayOfSnapshotLocator> getPrimarySnapshots() {
		return primarySnapshots;
	}

	public void setPrimarySnapshots(JAXBElement<ArrayOfSnapshotLocator> value) {
		this.primarySnapshots = value;
	}

	public ArrayOfStorageResourceMapping getStorageResourceMappings() {
		return storageResourceMappings;
	}

	public void setStorageResourceMappings(ArrayOfStorageResourceMapping value) {
		this.storageResourceMappings = value;
	}

	public JAXBElement<String> getPrefixForVolumeCloneName() {
		return prefixForVolumeCloneName;
	}

	public void setPrefixForVolumeCloneName(JAXBElement<String> value) {
		this.prefixForVolumeCloneName = value;
	}

}
