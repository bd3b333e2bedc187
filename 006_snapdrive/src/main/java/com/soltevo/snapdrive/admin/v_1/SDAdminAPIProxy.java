package com.soltevo.snapdrive.admin.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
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
 *         &lt;element name="Request" type="{http://www.soltevo.com/SnapDrive/Admin/v_1.0}APIProxyRequest"/>
 *         &lt;element name="Target" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TimeOut" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *         &lt;element name="Username" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
    "request", "target", "timeOut", "username"
})
@XmlRootElement(name = "SDAdminAPIProxy")
public class SDAdminAPIProxy
{

    // propOrder fixes the written order as Request, Target, TimeOut, Username to follow the schema
    // sequence; reordering it breaks conformance. Request and Target are required but nillable.
    // Left null, they are still written as nil elements rather than dropped.
    @XmlElement(name = "Request", required = true, nillable = true)
    protected APIProxyRequest request;
    @XmlElement(name = "Target", required = true, nillable = true)
    protected String target;
    // The schema type is unsignedInt, range 0 to 4294967295, which does not fit in an int; hence
    // Long. No range check is done here, so a negative or larger value is passed on as given. A
    // null value omits TimeOut.
    @XmlElement(name = "TimeOut")
    @XmlSchemaType(name = "unsignedInt")
    protected Long timeOut;
    // Held as a JAXBElement so that absent (null field) and present but nil (wrapper with null
    // value) stay distinct. Build it with ObjectFactory.createSDAdminAPIProxyUsername so its name
    // and scope match this reference.
    @XmlElementRef(name = "Username", namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> username;

    /**
     * Gets the value of the request property.
     * 
     * @return possible object is {@link APIProxyRequest }
     * 
     */
    public APIProxyRequest getRequest()
    {
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *            allowed object is {@link APIProxyRequest }
     * 
     */
    public void setRequest(APIProxyRequest value)
    {
        this.request = value;
    }

    /**
     * Gets the value of the target property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTarget()
    {
        return target;
    }

    /**
     * Sets the value of the target property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTarget(String value)
    {
        this.target = value;
    }

    /**
     * Gets the value of the timeOut property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getTimeOut()
    {
        return timeOut;
    }

    /**
     * Sets the value of the timeOut property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setTimeOut(Long value)
    {
        this.timeOut = value;
    }

    /**
     * Gets the value of the username property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    public JAXBElement<String> getUsername()
    {
        // Null when the request had no Username element.
        return username;
    }

    /**
     * Sets the value of the username property.
     * 
     * @param value
     *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    public void setUsername(JAXBElement<String> value)
    {
        this.username = value;
    }

}
