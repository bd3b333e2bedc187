package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SDMessage complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SDMessage">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LogLevel" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *         &lt;element name="Source" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ID" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="Category" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SDError" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Message" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDMessage", propOrder = { "logLevel", "source", "id", "category", "sdError", "message" })
public class SDMessage {

	// Long rather than Integer because xs:unsignedInt reaches 4294967295, which is above
	// Integer.MAX_VALUE (2147483647). Null means the element was absent.
	@XmlElement(name = "LogLevel")
	@XmlSchemaType(name = "unsignedInt")
	protected Long logLevel;
	@XmlElement(name = "Source")
	protected String source;
	// Boxed so an absent ID stays null instead of reading as 0.
	@XmlElement(name = "ID")
	protected Integer id;
	@XmlElement(name = "Category")
	protected String category;
	// A primitive int leaves 0 when SDError is absent, so a missing code cannot be told apart from
	// an explicit 0. This value is never null and is always written out.
	@XmlElement(name = "SDError")
	protected int sdError;
	// Required but not nillable, so a null message is left out of the output rather than written
	// as xsi:nil.
	@XmlElement(name = "Message", required = true)
	protected String message;

	/**
	 * Gets the value of the logLevel property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getLogLevel() {
		return logLevel;
	}

	/**
	 * Sets the value of the logLevel property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setLogLevel(Long value) {
		this.logLevel = value;
	}

	/**
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSource(String value) {
		this.source = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getID() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setID(Integer value) {
		this.id = value;
	}

	/**
	 * Gets the value of the category property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Sets the value of the category property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCategory(String value) {
		this.category = value;
	}

	/**
	 * Gets the value of the sdError property.
	 * 
	 */
	public int getSDError() {
		return sdError;
	}

	/**
	 * Sets the value of the sdError property.
	 * 
	 */
	public void setSDError(int value) {
		this.sdError = value;
	}

	/**
	 * Gets the value of the message property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessage(String value) {
		this.message = value;
	}

}
