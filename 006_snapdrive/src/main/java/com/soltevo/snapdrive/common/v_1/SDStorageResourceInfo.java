package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SDStorageResourceInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SDStorageResourceInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ResourceName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ResourceAdditionalInfo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ResourceType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Children" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDStorageResource" minOccurs="0"/>
 *         &lt;element name="Parents" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDStorageResource" minOccurs="0"/>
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
@XmlType(name = "SDStorageResourceInfo", propOrder = { "resourceName",
		"resourceAdditionalInfo", "resourceType", "children", "parents",
		"message" })
public class SDStorageResourceInfo {

	// Required and nillable, so a null name is written as xsi:nil and the element stays present.
	// Field names must match the propOrder list.
	@XmlElement(name = "ResourceName", required = true, nillable = true)
	protected String resourceName;
	// Held as a JAXBElement so absent (null field), nil (nil flag set) and a text value stay
	// distinct. Needs a matching element declaration in this namespace known to the JAXB context.
	@XmlElementRef(name = "ResourceAdditionalInfo", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<String> resourceAdditionalInfo;
	// The enum is written in its string form. It is required but not nillable, so null is left out
	// of the output rather than written as nil.
	@XmlElement(name = "ResourceType", required = true)
	@XmlSchemaType(name = "string")
	protected ResourceType resourceType;
	// Children and Parents use the same list type. A null field means the element is absent and
	// there is no nil form, while an empty list object still writes the element.
	@XmlElement(name = "Children")
	protected ArrayOfSDStorageResource children;
	@XmlElement(name = "Parents")
	protected ArrayOfSDStorageResource parents;
	// Optional message with the same absent, nil or value distinction as resourceAdditionalInfo.
	@XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<SDMessage> message;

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
	 * Gets the value of the resourceAdditionalInfo property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public JAXBElement<String> getResourceAdditionalInfo() {
		return resourceAdditionalInfo;
	}

	/**
	 * Sets the value of the resourceAdditionalInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public void setResourceAdditionalInfo(JAXBElement<String> value) {
		this.resourceAdditionalInfo = value;
	}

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
	 * Gets the value of the children property.
	 * 
	 * @return possible object is {@link ArrayOfSDStorageResource }
	 * 
	 */
	public ArrayOfSDStorageResource getChildren() {
		return children;
	}

	/**
	 * Sets the value of the children property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfSDStorageResource }
	 * 
	 */
	public void setChildren(ArrayOfSDStorageResource value) {
		this.children = value;
	}

	/**
	 * Gets the value of the parents property.
	 * 
	 * @return possible object is {@link ArrayOfSDStorageResource }
	 * 
	 */
	public ArrayOfSDStorageResource getParents() {
		return parents;
	}

	/**
	 * Sets the value of the parents property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfSDStorageResource }
	 * 
	 */
	public void setParents(ArrayOfSDStorageResource value) {
		this.parents = value;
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
