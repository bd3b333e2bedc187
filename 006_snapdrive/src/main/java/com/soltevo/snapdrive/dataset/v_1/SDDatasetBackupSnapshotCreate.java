/*
 * Binds the SDDatasetBackupSnapshotCreate root element, which lists snapshots for one dataset
 * backup version. It also carries optional node, stand-alone, file system, volume manager and
 * consistency group settings. JAXB accesses the eight fields directly and writes them in
 * propOrder. Three kinds of optionality are mixed: plain Boolean and String fields vanish from the
 * XML when null, JAXBElement fields can also carry an explicit nil, and the primitive
 * backupVersion is always written.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.FileSystemType;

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
	"nodeNameOrId",
	"snapshotList",
	"standAlone",
	"fileSystemType",
	"volumeManagerType",
	"requireConsistencyGroup"
})
@XmlRootElement(name = "SDDatasetBackupSnapshotCreate")
@SuppressWarnings("all")
public class SDDatasetBackupSnapshotCreate {

    @XmlElement(name = "DatasetName", required = true, nillable = true)
    protected String datasetName;
    // As a primitive int, it is never absent on output, and an incoming document without
    // BackupVersion leaves it at 0.
    @XmlElement(name = "BackupVersion")
    protected int backupVersion;
    @XmlElement(name = "NodeNameOrId")
    protected String nodeNameOrId;
    // Required and nillable: a null list is sent as an xsi:nil element.
    @XmlElement(name = "SnapshotList", required = true, nillable = true)
    protected ArrayOfSnapshotLocator snapshotList;
    // A null value leaves StandAlone out of the XML. The getter then returns null, so unboxing its
    // result into a boolean throws NullPointerException.
    @XmlElement(name = "StandAlone")
    protected Boolean standAlone;
    // A null field means the element is not sent, and a nil wrapper sends it as nil. The element
    // sits in the Dataset namespace named here, even though its value type is imported from the
    // common package.
    @XmlElementRef(name = "FileSystemType", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<FileSystemType> fileSystemType;
    // Uses the same absent, nil or set wrapping as fileSystemType, holding a free String value.
    @XmlElementRef(name = "VolumeManagerType", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> volumeManagerType;
    // A null value omits the element. As with isStandAlone, the getter can return null.
    @XmlElement(name = "RequireConsistencyGroup")
    protected Boolean requireConsistencyGroup;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public int getBackupVersion() {
        return backupVersion;
    }

    public void setBackupVersion(int value) {
        this.backupVersion = value;
    }

    public String getNodeNameOrId() {
        return nodeNameOrId;
    }

    public void setNodeNameOrId(String value) {
        this.nodeNameOrId = value;
    }

    public ArrayOfSnapshotLocator getSnapshotList() {
        return snapshotList;
    }

    public void setSnapshotList(ArrayOfSnapshotLocator value) {
        this.snapshotList = value;
    }

    public Boolean isStandAlone() {
        return standAlone;
    }

    public void setStandAlone(Boolean value) {
        this.standAlone = value;
    }

    public JAXBElement<FileSystemType> getFileSystemType() {
        return fileSystemType;
    }

    public void setFileSystemType(JAXBElement<FileSystemType> value) {
        this.fileSystemType = value;
    }

    public JAXBElement<String> getVolumeManagerType() {
        return volumeManagerType;
    }

    public void setVolumeManagerType(JAXBElement<String> value) {
        this.volumeManagerType = value;
    }

    public Boolean isRequireConsistencyGroup() {
        return requireConsistencyGroup;
    }

    // Stores the value as given, with no default, so an unset flag stays null rather than false.
    public void setRequireConsistencyGroup(Boolean value) {
        this.requireConsistencyGroup = value;
    }

}
