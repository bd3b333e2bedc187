package com.soltevo.snapdrive.admin.v_1;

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
 *         &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage" minOccurs="0"/>
 *         &lt;element name="APIResponse" type="{http://www.soltevo.com/SnapDrive/Admin/v_1.0}APIProxyResponse"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "message", "apiResponse"
})
@XmlRootElement(name = "SDAdminAPIProxyResponse")
public class SDAdminAPIProxyResponse
{

    // Message precedes APIResponse, as propOrder and the schema sequence require. It is optional
    // and wrapped; build it with ObjectFactory.createSDAdminAPIProxyResponseMessage. Its element
    // name is in the Admin namespace, though SDMessage is a Common type.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // Required but nillable: a null value is written as a nil APIResponse element, not omitted.
    @XmlElement(name = "APIResponse", required = true, nillable = true)
    protected APIProxyResponse apiResponse;

    /**
     * Gets the value of the message property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    public JAXBElement<SDMessage> getMessage()
    {
        // Returns null when the response carried no Message element.
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *            allowed object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    public void setMessage(JAXBElement<SDMessage> value)
    {
        this.message = value;
    }

    /**
     * Gets the value of the apiResponse property.
     * 
     * @return possible object is {@link APIProxyResponse }
     * 
     */
    public APIProxyResponse getAPIResponse()
    {
        return apiResponse;
    }

    /**
     * Sets the value of the apiResponse property.
     * 
     * @param value
     *            allowed object is {@link APIProxyResponse }
     * 
     */
    public void setAPIResponse(APIProxyResponse value)
    {
        this.apiResponse = value;
    }

}
