package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SDProductInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SDProductInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ProductName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Version" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Vendor" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="InstalledPath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Running" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="Licenses" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSDLicenseInfo"/>
 *         &lt;element name="ConfigurationParams" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfConfigurationParam" minOccurs="0"/>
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
@XmlType(name = "SDProductInfo", propOrder = { "productName", "version",
		"vendor", "type", "description", "installedPath", "running",
		"licenses", "configurationParams", "message" })
public class SDProductInfo {

	// The four required strings are nillable, so null is written as xsi:nil and each element stays
	// present as the schema demands. Field names must match the propOrder list.
	@XmlElement(name = "ProductName", required = true, nillable = true)
	protected String productName;
	@XmlElement(name = "Version", required = true, nillable = true)
	protected String version;
	@XmlElement(name = "Vendor", required = true, nillable = true)
	protected String vendor;
	@XmlElement(name = "Type", required = true, nillable = true)
	protected String type;
	// Optional description held as a JAXBElement. A null field means absent, a JAXBElement with
	// its nil flag set means xsi:nil, and otherwise it carries the text. Needs a matching element
	// declaration in this namespace known to the JAXB context.
	@XmlElementRef(name = "Description", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<String> description;
	// Same three-state handling as description.
	@XmlElementRef(name = "InstalledPath", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<String> installedPath;
	// Boxed Boolean, so an absent Running element stays null rather than false.
	@XmlElement(name = "Running")
	protected Boolean running;
	// Required and nillable, so a null licenses list is written as xsi:nil instead of being
	// dropped.
	@XmlElement(name = "Licenses", required = true, nillable = true)
	protected ArrayOfSDLicenseInfo licenses;
	// The optional list is wrapped in a JAXBElement, so an absent list (null field) differs from
	// an explicitly nil list.
	@XmlElementRef(name = "ConfigurationParams", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<ArrayOfConfigurationParam> configurationParams;
	// Optional message with the same absent, nil or value distinction as description.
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
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the vendor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * Sets the value of the vendor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVendor(String value) {
		this.vendor = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public JAXBElement<String> getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public void setDescription(JAXBElement<String> value) {
		this.description = value;
	}

	/**
	 * Gets the value of the installedPath property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public JAXBElement<String> getInstalledPath() {
		return installedPath;
	}

	/**
	 * Sets the value of the installedPath property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	public void setInstalledPath(JAXBElement<String> value) {
		this.installedPath = value;
	}

	/**
	 * Gets the value of the running property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isRunning() {
		// Field access binds the running field directly, so the is-prefix on a Boolean wrapper
		// does not affect the mapping. The result is null when Running was absent, and unboxing it
		// into a boolean then throws NullPointerException.
		return running;
	}

	/**
	 * Sets the value of the running property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setRunning(Boolean value) {
		this.running = value;
	}

	/**
	 * Gets the value of the licenses property.
	 * 
	 * @return possible object is {@link ArrayOfSDLicenseInfo }
	 * 
	 */
	public ArrayOfSDLicenseInfo getLicenses() {
		return licenses;
	}

	/**
	 * Sets the value of the licenses property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayOfSDLicenseInfo }
	 * 
	 */
	public void setLicenses(ArrayOfSDLicenseInfo value) {
		this.licenses = value;
	}

	/**
	 * Gets the value of the configurationParams property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link ArrayOfConfigurationParam }
	 *         {@code >}
	 * 
	 */
	public JAXBElement<ArrayOfConfigurationParam> getConfigurationParams() {
		return configurationParams;
	}

	/**
	 * Sets the value of the configurationParams property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link ArrayOfConfigurationParam }
	 *            {@code >}
	 * 
	 */
	public void setConfigurationParams(
			JAXBElement<ArrayOfConfigurationParam> value) {
		this.configurationParams = value;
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
