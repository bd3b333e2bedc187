package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.AutosupportMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;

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
 *         &lt;element name="AutosupportMessage" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}AutosupportMessage"/>
 *         &lt;element name="StorageSystemName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="StorageResource" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDStorageResource" minOccurs="0"/>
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
    "autosupportMessage", "storageSystemName", "storageResource"
})
@XmlRootElement(name = "SDAdminSendAutosupport")
public class SDAdminSendAutosupport
{

    // Written in the order AutosupportMessage, StorageSystemName, StorageResource, fixed by
    // propOrder to follow the schema sequence. AutosupportMessage is required but nillable, so a
    // null value still produces a nil element.
    @XmlElement(name = "AutosupportMessage", required = true, nillable = true)
    protected AutosupportMessage autosupportMessage;
    // Optional; a null field omits it. Build the wrapper with
    // ObjectFactory.createSDAdminSendAutosupportStorageSystemName so name and scope match this
    // reference.
    @XmlElementRef(name = "StorageSystemName", namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> storageSystemName;
    // Optional like the storage system name; build it with
    // ObjectFactory.createSDAdminSendAutosupportStorageResource. Nothing here stops both optional
    // fields from being set, or both from being left empty.
    @XmlElementRef(name = "StorageResource", namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDStorageResource> storageResource;

    /**
     * Gets the value of the autosupportMessage property.
     * 
     * @return possible object is {@link AutosupportMessage }
     * 
     */
    public AutosupportMessage getAutosupportMessage()
    {
        return autosupportMessage;
    }

    /**
     * Sets the value of the autosupportMessage property.
     * 
     * @param value
     *            allowed object is {@link AutosupportMessage }
     * 
     */
    public void setAutosupportMessage(AutosupportMessage value)
    {
        this.autosupportMessage = value;
    }

    /**
     * Gets the value of the storageSystemName property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    public JAXBElement<String> getStorageSystemName()
    {
        // Null when the StorageSystemName element was absent.
        return storageSystemName;
    }

    /**
     * Sets the value of the storageSystemName property.
     * 
     * @param value
     *            allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    public void setStorageSystemName(JAXBElement<String> value)
    {
        this.storageSystemName = value;
    }

    /**
     * Gets the value of the storageResource property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
     * 
     */
    public JAXBElement<SDStorageResource> getStorageResource()
    {
        // Null when the StorageResource element was absent.
        return storageResource;
    }

    /**
     * Sets the value of the storageResource property.
     * 
     * @param value
     *            allowed object is {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
     * 
     */
    public void setStorageResource(JAXBElement<SDStorageResource> value)
    {
        this.storageResource = value;
    }

}
