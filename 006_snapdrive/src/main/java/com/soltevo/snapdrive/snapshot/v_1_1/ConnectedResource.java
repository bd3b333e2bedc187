package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSourceLunConnectInfo;
import com.soltevo.snapdrive.common.v_1.StorageSystemShare;
import com.soltevo.snapdrive.common.v_1_1.StorageResourceMapping;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConnectedResource complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConnectedResource">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StorageResourceMapping" type="{http://www.soltevo.com/SnapDrive/Common/v_1.1}StorageResourceMapping"/>
 *         &lt;element name="SourceLunConnectInfo" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSourceLunConnectInfo" minOccurs="0"/>
 *         &lt;element name="StorageSystemShare" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}StorageSystemShare" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectedResource", propOrder = {
    "storageResourceMapping",
    "sourceLunConnectInfo",
    "storageSystemShare"
})
public class ConnectedResource {

    // With FIELD access, JAXB reads and writes these fields directly, so the getters and setters
    // are bypassed. The schema requires this element, and propOrder must keep the fields in the
    // schema's sequence order.
    @XmlElement(name = "StorageResourceMapping", required = true)
    protected StorageResourceMapping storageResourceMapping;
    // Wrapped in a JAXBElement so the element name and namespace travel with the value. A null
    // field omits the element. Build values with
    // ObjectFactory.createConnectedResourceSourceLunConnectInfo so the QName matches this
    // reference.
    @XmlElementRef(name = "SourceLunConnectInfo", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSourceLunConnectInfo> sourceLunConnectInfo;
    // Optional. A null value leaves the element out of the output.
    @XmlElement(name = "StorageSystemShare")
    protected StorageSystemShare storageSystemShare;

    /**
     * Gets the value of the storageResourceMapping property.
     * 
     * @return
     *     possible object is
     *     {@link StorageResourceMapping }
     *     
     */
    public StorageResourceMapping getStorageResourceMapping() {
        return storageResourceMapping;
    }

    /**
     * Sets the value of the storageResourceMapping property.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageResourceMapping }
     *     
     */
    public void setStorageResourceMapping(StorageResourceMapping value) {
        this.storageResourceMapping = value;
    }

    /**
     * Gets the value of the sourceLunConnectInfo property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSourceLunConnectInfo }{@code >}
     *     
     */
    public JAXBElement<ArrayOfSourceLunConnectInfo> getSourceLunConnectInfo() {
        // Returns null when the element was absent. Check before calling getValue().
        return sourceLunConnectInfo;
    }

    /**
     * Sets the value of the sourceLunConnectInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSourceLunConnectInfo }{@code >}
     *     
     */
    public void setSourceLunConnectInfo(JAXBElement<ArrayOfSourceLunConnectInfo> value) {
        this.sourceLunConnectInfo = value;
    }

    /**
     * Gets the value of the storageSystemShare property.
     * 
     * @return
     *     possible object is
     *     {@link StorageSystemShare }
     *     
     */
    public StorageSystemShare getStorageSystemShare() {
        return storageSystemShare;
    }

    /**
     * Sets the value of the storageSystemShare property.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageSystemShare }
     *     
     */
    public void setStorageSystemShare(StorageSystemShare value) {
        this.storageSystemShare = value;
    }

}
