package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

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
 *         &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage" nillable="true"/>
 *         &lt;element name="PolicyInfoList" type="{http://www.soltevo.com/SnapDrive/Dataset/v_1.0}ArrayOfDatasetPolicyInfo" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "message", "policyInfoList" })
@XmlRootElement(name = "SDDatasetPolicyIterNextResponse")
public class SDDatasetPolicyIterNextResponse {

	// Required and nillable: a null message is marshalled as a nil element, so the element is
	// always present in the output.
	@XmlElement(name = "Message", required = true, nillable = true)
	protected SDMessage message;
	// Optional list. A null field means the response carried no PolicyInfoList element, which is
	// different from a present but empty list.
	@XmlElementRef(name = "PolicyInfoList", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<ArrayOfDatasetPolicyInfo> policyInfoList;

	/**
	 * Gets the value of the message property.
	 * 
	 * @return possible object is {@link SDMessage }
	 */
	public SDMessage getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *            allowed object is {@link SDMessage }
	 */
	public void setMessage(SDMessage value) {
		this.message = value;
	}

	/**
	 * Gets the value of the policyInfoList property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link ArrayOfDatasetPolicyInfo }{@code >}
	 */
	public JAXBElement<ArrayOfDatasetPolicyInfo> getPolicyInfoList() {
		// Check the wrapper for null before calling getValue, since absence is reported as null
		// here.
		return policyInfoList;
	}

	/**
	 * Sets the value of the policyInfoList property.
	 * 
	 * @param value
	 *            allowed object is {@link JAXBElement }{@code <}{@link ArrayOfDatasetPolicyInfo }{@code >}
	 */
	public void setPolicyInfoList(JAXBElement<ArrayOfDatasetPolicyInfo> value) {
		this.policyInfoList = value;
	}

}
