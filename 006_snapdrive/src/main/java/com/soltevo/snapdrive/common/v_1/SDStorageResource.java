package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SDStorageResource complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SDStorageResource">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ResourceType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ResourceName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Ranges" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfRange" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDStorageResource", propOrder = { "resourceType", "resourceName", "ranges" })
public class SDStorageResource {

	// The enum is written in its string form. It is required but not nillable, so a null
	// resourceType is left out of the output.
	@XmlElement(name = "ResourceType", required = true)
	@XmlSchemaType(name = "string")
	protected ResourceType resourceType;
	// Optional plain string: null means the element is absent, and there is no nil form for it.
	@XmlElement(name = "ResourceName")
	protected String resourceName;
	// Null means the Ranges element is absent, which differs from a present but empty list.
	@XmlElement(name = "Ranges")
	protected ArrayOfRange ranges;

	/**
	 * Gets the value of the resourceType property.
	 * 
	 * @return possible object is {@link ResourceType }
	 * 
	 */
	public ResourceType getResourceType() {
		return resourceType;
	}

	/**
	 * Sets the value of the resourceType property.
	 * 
	 * @param value
	 *            allowed object is {@link ResourceType }
	 * 
	 */
	public void setResourceType(ResourceType value) {
		this.resourceType = value;
	}

	/**
	 * Gets the value of the resourceName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getResourceName() {
		return resourceName;
	}

	/**
	 * Sets the value of the resourceName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setResourceName(String value) {
		this.resourceName = value;
	}

	/**
	 * Gets the value of the ranges property.
	 * 
	 * @return possible object is {@link ArrayOfRange }
	 * 
	 */
	public ArrayOfRange getRanges() {
		return ranges;
	}

	/**
	 * Sets the value of the ranges property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfRange }
	 * 
	 */
	public void setRanges(ArrayOfRange value) {
		this.ranges = value;
	}

}
