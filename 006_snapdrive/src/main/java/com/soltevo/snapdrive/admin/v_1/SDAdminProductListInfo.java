package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfName;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="ProductNames" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfName" minOccurs="0"/>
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
    "productNames"
})
@XmlRootElement(name = "SDAdminProductListInfo")
public class SDAdminProductListInfo
{

    // ProductNames is optional, and a null field leaves it out. To send it, wrap the list with
    // ObjectFactory.createSDAdminProductListInfoProductNames, which supplies the matching name and
    // scope.
    @XmlElementRef(name = "ProductNames", namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfName> productNames;

    /**
     * Gets the value of the productNames property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link ArrayOfName }{@code >}
     * 
     */
    public JAXBElement<ArrayOfName> getProductNames()
    {
        // Null when the element was absent. A wrapper whose value is null means the element was
        // present but nil.
        return productNames;
    }

    /**
     * Sets the value of the productNames property.
     * 
     * @param value
     *            allowed object is {@link JAXBElement }{@code <}{@link ArrayOfName }{@code >}
     * 
     */
    public void setProductNames(JAXBElement<ArrayOfName> value)
    {
        this.productNames = value;
    }

}
