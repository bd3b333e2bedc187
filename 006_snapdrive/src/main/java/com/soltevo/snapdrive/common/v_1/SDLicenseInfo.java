package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SDLicenseInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SDLicenseInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ProductName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FeatureName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FeatureDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="LicenseKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "SDLicenseInfo", propOrder = {"productName", "featureName",
		"featureDescription", "licenseKey", "message" })
public class SDLicenseInfo {

	// Required and nillable, so a null productName is written as an empty element marked xsi:nil
	// and the element the schema requires is still present. Field names must match the propOrder
	// list; renaming a field needs the same change there.
	@XmlElement(name = "ProductName", required = true, nillable = true)
	protected String productName;
	@XmlElement(name = "FeatureName", required = true, nillable = true)
	protected String featureName;
	// Held as a JAXBElement so three states survive a round trip. A null field means the element
	// is absent, a JAXBElement with its nil flag set means xsi:nil, and otherwise it carries the
	// text. The reference needs a matching element declaration in this namespace known to the JAXB
	// context.
	@XmlElementRef(name = "FeatureDescription", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<String> featureDescription;
	// Same nil-on-null rule as productName.
	@XmlElement(name = "LicenseKey", required = true, nillable = true)
	protected String licenseKey;
	// Optional message with the same absent, nil or value distinction as featureDescription.
	@XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<SDMessage> message;

	/**
	 * Gets the value of the productName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * Sets the value of the productName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProductName(String value) {
		this.productName = value;
	}

	/**
	 * Gets the value of the featureName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFeatureName() {
		return featureName;
	}

	/**
	 * Sets the value of the featureName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeatureName(String value) {
		this.featureName = value;
	}

	/**
	 * Gets the value of the featureDescription property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public JAXBElement<String> getFeatureDescription() {
		return featureDescription;
	}

	/**
	 * Sets the value of the featureDescription property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public void setFeatureDescription(JAXBElement<String> value) {
		this.featureDescription = value;
	}

	/**
	 * Gets the value of the licenseKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLicenseKey() {
		return licenseKey;
	}

	/**
	 * Sets the value of the licenseKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLicenseKey(String value) {
		this.licenseKey = value;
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
