package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StorageResourceMapping complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StorageResourceMapping">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="OriginalStorageResource" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDStorageResource" nillable="true"/>
 *         &lt;element name="NewStorageResource" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDStorageResource" minOccurs="0"/>
 *         &lt;element name="Shared" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StorageResourceMapping", propOrder = { "originalStorageResource", "newStorageResource", "shared" })
public class StorageResourceMapping {

	// This type has no root element annotation, so it is only marshalled nested inside another
	// element. Required and nillable: a null value becomes a nil element, so the original resource
	// element is always written.
	@XmlElement(name = "OriginalStorageResource", required = true, nillable = true)
	protected SDStorageResource originalStorageResource;
	// Optional. A null field omits NewStorageResource, which is different from sending it as
	// present but nil.
	@XmlElementRef(name = "NewStorageResource", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<SDStorageResource> newStorageResource;
	// Boxed Boolean, so null omits the element rather than sending false.
	@XmlElement(name = "Shared")
	protected Boolean shared;

	/**
	 * Gets the value of the originalStorageResource property.
	 * 
	 * @return possible object is {@link SDStorageResource }
	 */
	public SDStorageResource getOriginalStorageResource() {
		return originalStorageResource;
	}

	/**
	 * Sets the value of the originalStorageResource property.
	 * 
	 * @param value
	 *            allowed object is {@link SDStorageResource }
	 */
	public void setOriginalStorageResource(SDStorageResource value) {
		this.originalStorageResource = value;
	}

	/**
	 * Gets the value of the newStorageResource property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
	 */
	public JAXBElement<SDStorageResource> getNewStorageResource() {
		return newStorageResource;
	}

	/**
	 * Sets the value of the newStorageResource property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
	 */
	public void setNewStorageResource(JAXBElement<SDStorageResource> value) {
		this.newStorageResource = value;
	}

	/**
	 * Gets the value of the shared property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isShared() {
		// Uses the boolean "is" naming but returns Boolean, so the result is null when Shared was
		// absent; unboxing it directly throws NullPointerException.
		return shared;
	}

	/**
	 * Sets the value of the shared property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 */
	public void setShared(Boolean value) {
		this.shared = value;
	}

}
