package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SnapshotLocator complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SnapshotLocator">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SnapshotName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AccessPoint" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDStorageResource" minOccurs="0"/>
 *         &lt;element name="StorageSystemName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="StorageVolumeName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotLocator", propOrder = { "snapshotName",
		"accessPoint", "storageSystemName", "storageVolumeName" })
public class SnapshotLocator {

	// Required and nillable, so a null snapshotName is written as xsi:nil and the element stays
	// present. Field names must match the propOrder list.
	@XmlElement(name = "SnapshotName", required = true, nillable = true)
	protected String snapshotName;
	// Held as a JAXBElement so absent (null field), nil (nil flag set) and a value stay distinct.
	// Needs a matching element declaration in this namespace known to the JAXB context.
	@XmlElementRef(name = "AccessPoint", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<SDStorageResource> accessPoint;
	// Optional, with the same three-state handling. It is set or left absent independently of
	// accessPoint.
	@XmlElementRef(name = "StorageSystemName", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<String> storageSystemName;
	// Same three-state handling as storageSystemName.
	@XmlElementRef(name = "StorageVolumeName", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<String> storageVolumeName;

	/**
	 * Gets the value of the snapshotName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSnapshotName() {
		return snapshotName;
	}

	/**
	 * Sets the value of the snapshotName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSnapshotName(String value) {
		this.snapshotName = value;
	}

	/**
	 * Gets the value of the accessPoint property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
	 * 
	 */
	public JAXBElement<SDStorageResource> getAccessPoint() {
		return accessPoint;
	}

	/**
	 * Sets the value of the accessPoint property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
	 * 
	 */
	public void setAccessPoint(JAXBElement<SDStorageResource> value) {
		this.accessPoint = value;
	}

	/**
	 * Gets the value of the storageSystemName property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public JAXBElement<String> getStorageSystemName() {
		return storageSystemName;
	}

	/**
	 * Sets the value of the storageSystemName property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public void setStorageSystemName(JAXBElement<String> value) {
		this.storageSystemName = value;
	}

	/**
	 * Gets the value of the storageVolumeName property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public JAXBElement<String> getStorageVolumeName() {
		return storageVolumeName;
	}

	/**
	 * Sets the value of the storageVolumeName property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public void setStorageVolumeName(JAXBElement<String> value) {
		this.storageVolumeName = value;
	}

}
