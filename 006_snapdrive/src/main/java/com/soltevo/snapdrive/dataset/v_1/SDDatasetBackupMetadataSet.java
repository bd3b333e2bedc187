/*
 * Carries a dataset name, an optional backup version and backup id, and a metadata list as the
 * SDDatasetBackupMetadataSet root element, bound field by field in that XML order. The version and
 * id are JAXBElement wrappers rather than plain Integers, so a caller can send each one as absent,
 * as present but nil, or with a number.
 */
package com.soltevo.snapdrive.dataset.v_1;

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
	"backupMetadata"
})
@XmlRootElement(name = "SDDatasetBackupMetadataSet")
@SuppressWarnings("all")
public class SDDatasetBackupMetadataSet {

    @XmlElement(name = "DatasetName", required = true, nillable = true)
    protected String datasetName;
    // To leave the version out, keep this field null. To send an explicit nil element, set a
    // JAXBElement with a null value or with its nil flag set. Its name must be BackupVersion in
    // the namespace given here.
    @XmlElementRef(name = "BackupVersion", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<Integer> backupVersion;
    @XmlElementRef(name = "BackupId", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<Integer> backupId;
    // Required and nillable: a null list is written as an xsi:nil element and is never dropped.
    @XmlElement(name = "BackupMetadata", required = true, nillable = true)
    protected ArrayOfMetadata backupMetadata;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public JAXBElement<Integer> getBackupVersion() {
        return backupVersion;
    }

    public void setBackupVersion(JAXBElement<Integer> value) {
        this.backupVersion = value;
    }

    public JAXBElement<Integer> getBackupId() {
        return backupId;
    }

    public void setBackupId(JAXBElement<Integer> value) {
        this.backupId = value;
    }

    public ArrayOfMetadata getBackupMetadata() {
        return backupMetadata;
    }

    // Keeps the caller's object itself, so later changes to it show up when the request is
    // marshalled.
    public void setBackupMetadata(ArrayOfMetadata value) {
        this.backupMetadata = value;
    }

}
