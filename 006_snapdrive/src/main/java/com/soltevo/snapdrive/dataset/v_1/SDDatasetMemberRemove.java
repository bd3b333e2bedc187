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

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DatasetName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="DatasetAccessPoints" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDStorageResource" nillable="true"/>
 *         &lt;element name="FileSystemType" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}FileSystemType" minOccurs="0"/>
 *         &lt;element name="VolumeManagerType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "datasetName", "datasetAccessPoints", "fileSystemType", "volumeManagerType" })
@XmlRootElement(name = "SDDatasetMemberRemove")
public class SDDatasetMemberRemove {

	// Required and nillable, so a null name is still written, as an empty element marked xsi:nil,
	// rather than left out. Fields are written in propOrder, which must keep the schema sequence.
	@XmlElement(name = "DatasetName", required = true, nillable = true)
	protected String datasetName;
	// Same rule as the name: a null value is sent as a nil element and is never omitted.
	@XmlElement(name = "DatasetAccessPoints", required = true, nillable = true)
	protected ArrayOfSDStorageResource datasetAccessPoints;
	// Held as a JAXBElement so that a null field leaves the element out entirely, while a wrapper
	// holding a null value can still mark it nil. The element is in the Dataset namespace even
	// though its type comes from the Common namespace.
	@XmlElementRef(name = "FileSystemType", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<FileSystemType> fileSystemType;
	// Optional like the file system type; leave the field null to omit the element.
	@XmlElementRef(name = "VolumeManagerType", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class,
			required = false)
	protected JAXBElement<String> volumeManagerType;

	/**
	 * Gets the value of the datasetName property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDatasetName() {
		return datasetName;
	}

	/**
	 * Sets the value of the datasetName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setDatasetName(String value) {
		this.datasetName = value;
	}

	/**
	 * Gets the value of the datasetAccessPoints property.
	 * 
	 * @return possible object is {@link ArrayOfSDStorageResource }
	 */
	public ArrayOfSDStorageResource getDatasetAccessPoints() {
		return datasetAccessPoints;
	}

	/**
	 * Sets the value of the datasetAccessPoints property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfSDStorageResource }
	 */
	public void setDatasetAccessPoints(ArrayOfSDStorageResource value) {
		this.datasetAccessPoints = value;
	}

	/**
	 * Gets the value of the fileSystemType property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link FileSystemType }{@code >}
	 */
	public JAXBElement<FileSystemType> getFileSystemType() {
		// Null means the element was absent; the enum itself is reached through getValue on a
		// non-null result.
		return fileSystemType;
	}

	/**
	 * Sets the value of the fileSystemType property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link FileSystemType }{@code >}
	 */
	public void setFileSystemType(JAXBElement<FileSystemType> value) {
		this.fileSystemType = value;
	}

	/**
	 * Gets the value of the volumeManagerType property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public JAXBElement<String> getVolumeManagerType() {
		return volumeManagerType;
	}

	/**
	 * Sets the value of the volumeManagerType property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	public void setVolumeManagerType(JAXBElement<String> value) {
		this.volumeManagerType = value;
	}

}
