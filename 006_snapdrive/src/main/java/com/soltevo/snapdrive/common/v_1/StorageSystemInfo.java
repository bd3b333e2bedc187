package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StorageSystemInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StorageSystemInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="UniqueStorageSystemName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="IPAddresses" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfIPAddress"/>
 *         &lt;element name="OntapVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="VendorName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="StorageSystemSerialNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="StorageSystemRootVolume" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="StorageSystemVolumes" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfStorageVolumeInfo" minOccurs="0"/>
 *         &lt;element name="targetPorts" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDTargetPort" minOccurs="0"/>
 *         &lt;element name="Clustered" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="PartnerName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="InFailover" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StorageSystemInfo", propOrder = { "uniqueStorageSystemName",
		"ipAddresses", "ontapVersion", "vendorName",
		"storageSystemSerialNumber", "storageSystemRootVolume",
		"storageSystemVolumes", "targetPorts", "clustered", "partnerName",
		"inFailover", "message" })
public class StorageSystemInfo {

	// Required but not nillable, so a null value is left out of the output rather than written as
	// xsi:nil. Field names must match the propOrder list.
	@XmlElement(name = "UniqueStorageSystemName", required = true)
	protected String uniqueStorageSystemName;
	// Among the required fields only ipAddresses is nillable, so a null list is written as xsi:nil
	// instead of being dropped.
	@XmlElement(name = "IPAddresses", required = true, nillable = true)
	protected ArrayOfIPAddress ipAddresses;
	@XmlElement(name = "OntapVersion", required = true)
	protected String ontapVersion;
	@XmlElement(name = "VendorName", required = true)
	protected String vendorName;
	// Optional strings, where null means the element is absent.
	@XmlElement(name = "StorageSystemSerialNumber")
	protected String storageSystemSerialNumber;
	@XmlElement(name = "StorageSystemRootVolume")
	protected String storageSystemRootVolume;
	// Null means the StorageSystemVolumes element is absent, which differs from an empty list.
	@XmlElement(name = "StorageSystemVolumes")
	protected ArrayOfStorageVolumeInfo storageSystemVolumes;
	// Even without an annotation, field access still binds this field under its own name,
	// targetPorts, which matches the lower-case element name in the schema. Accessor names such as
	// getIPAddresses do not affect the mapping.
	protected ArrayOfSDTargetPort targetPorts;
	// A primitive boolean, so an absent Clustered reads as false and the element is always
	// written.
	@XmlElement(name = "Clustered")
	protected boolean clustered;
	// Required string that is not nillable, so null is left out of the output.
	@XmlElement(name = "PartnerName", required = true)
	protected String partnerName;
	// Same as clustered: an absent InFailover reads as false and the element is always written.
	@XmlElement(name = "InFailover")
	protected boolean inFailover;
	// Optional message held as a JAXBElement, so absent (null field), nil (nil flag set) and a
	// value stay distinct.
	@XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<SDMessage> message;

	/**
	 * Gets the value of the uniqueStorageSystemName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUniqueStorageSystemName() {
		return uniqueStorageSystemName;
	}

	/**
	 * Sets the value of the uniqueStorageSystemName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUniqueStorageSystemName(String value) {
		this.uniqueStorageSystemName = value;
	}

	/**
	 * Gets the value of the ipAddresses property.
	 * 
	 * @return possible object is {@link ArrayOfIPAddress }
	 * 
	 */
	public ArrayOfIPAddress getIPAddresses() {
		return ipAddresses;
	}

	/**
	 * Sets the value of the ipAddresses property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfIPAddress }
	 * 
	 */
	public void setIPAddresses(ArrayOfIPAddress value) {
		this.ipAddresses = value;
	}

	/**
	 * Gets the value of the ontapVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOntapVersion() {
		return ontapVersion;
	}

	/**
	 * Sets the value of the ontapVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOntapVersion(String value) {
		this.ontapVersion = value;
	}

	/**
	 * Gets the value of the vendorName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVendorName() {
		return vendorName;
	}

	/**
	 * Sets the value of the vendorName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVendorName(String value) {
		this.vendorName = value;
	}

	/**
	 * Gets the value of the storageSystemSerialNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStorageSystemSerialNumber() {
		return storageSystemSerialNumber;
	}

	/**
	 * Sets the value of the storageSystemSerialNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStorageSystemSerialNumber(String value) {
		this.storageSystemSerialNumber = value;
	}

	/**
	 * Gets the value of the storageSystemRootVolume property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStorageSystemRootVolume() {
		return storageSystemRootVolume;
	}

	/**
	 * Sets the value of the storageSystemRootVolume property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStorageSystemRootVolume(String value) {
		this.storageSystemRootVolume = value;
	}

	/**
	 * Gets the value of the storageSystemVolumes property.
	 * 
	 * @return possible object is {@link ArrayOfStorageVolumeInfo }
	 * 
	 */
	public ArrayOfStorageVolumeInfo getStorageSystemVolumes() {
		return storageSystemVolumes;
	}

	/**
	 * Sets the value of the storageSystemVolumes property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfStorageVolumeInfo }
	 * 
	 */
	public void setStorageSystemVolumes(ArrayOfStorageVolumeInfo value) {
		this.storageSystemVolumes = value;
	}

	/**
	 * Gets the value of the targetPorts property.
	 * 
	 * @return possible object is {@link ArrayOfSDTargetPort }
	 * 
	 */
	public ArrayOfSDTargetPort getTargetPorts() {
		return targetPorts;
	}

	/**
	 * Sets the value of the targetPorts property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfSDTargetPort }
	 * 
	 */
	public void setTargetPorts(ArrayOfSDTargetPort value) {
		this.targetPorts = value;
	}

	/**
	 * Gets the value of the clustered property.
	 * 
	 */
	public boolean isClustered() {
		return clustered;
	}

	/**
	 * Sets the value of the clustered property.
	 * 
	 */
	public void setClustered(boolean value) {
		this.clustered = value;
	}

	/**
	 * Gets the value of the partnerName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPartnerName() {
		return partnerName;
	}

	/**
	 * Sets the value of the partnerName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPartnerName(String value) {
		this.partnerName = value;
	}

	/**
	 * Gets the value of the inFailover property.
	 * 
	 */
	public boolean isInFailover() {
		return inFailover;
	}

	/**
	 * Sets the value of the inFailover property.
	 * 
	 */
	public void setInFailover(boolean value) {
		this.inFailover = value;
	}

	/**
	 * Gets the value of the message property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
	 * 
	 */
	public JAXBElement<SDMessage> getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
	 * 
	 */
	public void setMessage(JAXBElement<SDMessage> value) {
		this.message = value;
	}

}
