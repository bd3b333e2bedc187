package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element name="RetentionType" type="{http://www.soltevo.com/SnapDrive/Dataset/v_1.0}RetentionType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "datasetName", "retentionType" })
@XmlRootElement(name = "SDDatasetTransferNow")
public class SDDatasetTransferNow {

	// A null name is written as a nil element, unlike RetentionType below.
	@XmlElement(name = "DatasetName", required = true, nillable = true)
	protected String datasetName;
	// Required and not nillable, so it is held as the bare enum and written as an xsd:string. The
	// marshaller leaves a null value out, which yields a document the schema rejects, so set it
	// before sending.
	@XmlElement(name = "RetentionType", required = true)
	@XmlSchemaType(name = "string")
	protected RetentionType retentionType;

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
	 * Gets the value of the retentionType property.
	 * 
	 * @return possible object is {@link RetentionType }
	 */
	public RetentionType getRetentionType() {
		return retentionType;
	}

	/**
	 * Sets the value of the retentionType property.
	 * 
	 * @param value
	 *            allowed object is {@link RetentionType }
	 */
	public void setRetentionType(RetentionType value) {
		this.retentionType = value;
	}

}
