package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfAccessPointSpecification;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;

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
 *         &lt;element name="BackupVersion" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="BackupId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="PrimarySnapshots" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSnapshotLocator" minOccurs="0"/>
 *         &lt;element name="AccessPoints" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfAccessPointSpecification" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "datasetName", "backupVersion", "backupId", "primarySnapshots", "accessPoints" })
@XmlRootElement(name = "SDDatasetRestore")
public class SDDatasetRestore {

	// Required and nillable; a null name is written as xsi:nil, not omitted.
	@XmlElement(name = "DatasetName", required = true, nillable = true)
	protected String datasetName;
	// Boxed Integer so that absence can be told apart from zero: null omits the element, while 0
	// is sent as a real value.
	@XmlElement(name = "BackupVersion")
	protected Integer backupVersion;
	// Same rule as BackupVersion. Both are optional, and nothing here requires either one to be
	// set.
	@XmlElement(name = "BackupId")
	protected Integer backupId;
	// Wrapped in JAXBElement, so a null field leaves the element out and a wrapper with a null
	// value can mark it nil.
	@XmlElementRef(name = "PrimarySnapshots", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<ArrayOfSnapshotLocator> primarySnapshots;
	// Required and nillable, and last in propOrder, so it is written after PrimarySnapshots to
	// keep the schema sequence.
	@XmlElement(name = "AccessPoints", required = true, nillable = true)
	protected ArrayOfAccessPointSpecification accessPoints;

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
	 * Gets the value of the backupVersion property.
	 * 
	 * @return possible object is {@link Integer }
	 */
	public Integer getBackupVersion() {
		// Null when the request had no BackupVersion element; unboxing it without a check throws
		// NullPointerException.
		return backupVersion;
	}

	/**
	 * Sets the value of the backupVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 */
	public void setBackupVersion(Integer value) {
		this.backupVersion = value;
	}

	/**
	 * Gets the value of the backupId property.
	 * 
	 * @return possible object is {@link Integer }
	 */
	public Integer getBackupId() {
		return backupId;
	}

	/**
	 * Sets the value of the backupId property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 */
	public void setBackupId(Integer value) {
		this.backupId = value;
	}

	/**
	 * Gets the value of the primarySnapshots property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link ArrayOfSnapshotLocator }{@code >}
	 */
	public JAXBElement<ArrayOfSnapshotLocator> getPrimarySnapshots() {
		return primarySnapshots;
	}

	/**
	 * Sets the value of the primarySnapshots property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link ArrayOfSnapshotLocator }{@code >}
	 */
	public void setPrimarySnapshots(JAXBElement<ArrayOfSnapshotLocator> value) {
		this.primarySnapshots = value;
	}

	/**
	 * Gets the value of the accessPoints property.
	 * 
	 * @return possible object is {@link ArrayOfAccessPointSpecification }
	 */
	public ArrayOfAccessPointSpecification getAccessPoints() {
		return accessPoints;
	}

	/**
	 * Sets the value of the accessPoints property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfAccessPointSpecification }
	 */
	public void setAccessPoints(ArrayOfAccessPointSpecification value) {
		this.accessPoints = value;
	}

}
