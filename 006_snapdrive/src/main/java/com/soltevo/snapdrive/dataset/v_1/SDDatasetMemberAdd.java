/*
 * Binds the SDDatasetMemberAdd request, which names a dataset and lists storage resources, with an
 * optional file system type and volume manager type. JAXB reads and writes the four fields
 * directly in propOrder. The name and resource list are mandatory elements that become xsi:nil
 * when null. The two type settings use JAXBElement wrappers, so each can be absent, nil or set.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.FileSystemType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/// <summary>
/// Add new storage resources to an existing  dataset.
/// </summary>
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"datasetName",
	"datasetAccessPoints",
	"fileSystemType",
	"volumeManagerType"
})
@XmlRootElement(name = "SDDatasetMemberAdd")
@SuppressWarnings("all")
public class SDDatasetMemberAdd {

    // Written even when null, as an xsi:nil element.
    @XmlElement(name = "DatasetName", required = true, nillable = true)
    protected String datasetName;
    // A mandatory element: passing null still produces a DatasetAccessPoints element, marked nil,
    // so the request keeps its shape.
    @XmlElement(name = "DatasetAccessPoints", required = true, nillable = true)
    protected ArrayOfSDStorageResource datasetAccessPoints;
    // The element lives in the Dataset namespace, although FileSystemType itself is imported from
    // the common package. Leave the field null to omit it.
    @XmlElementRef(name = "FileSystemType", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<FileSystemType> fileSystemType;
    // An optional String value, wrapped the same way as fileSystemType.
    @XmlElementRef(name = "VolumeManagerType", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> volumeManagerType;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public ArrayOfSDStorageResource getDatasetAccessPoints() {
        return datasetAccessPoints;
    }

    // Keeps the caller's list object itself, without copying or checking it.
    public void setDatasetAccessPoints(ArrayOfSDStorageResource value) {
        this.datasetAccessPoints = value;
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

}
