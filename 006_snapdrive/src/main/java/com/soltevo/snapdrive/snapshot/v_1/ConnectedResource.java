package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSourceLunConnectInfo;
import com.soltevo.snapdrive.common.v_1.StorageResourceMapping;
import com.soltevo.snapdrive.common.v_1.StorageSystemShare;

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
 * <complexType name="ConnectedResource">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="StorageResourceMapping" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}StorageResourceMapping"/>
 *         <element name="SourceLunConnectInfo" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSourceLunConnectInfo" minOccurs="0"/>
 *         <element name="StorageSystemShare" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}StorageSystemShare" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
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

    // This is the only required element of the three. The other two may be absent.
    @XmlElement(name = "StorageResourceMapping", required = true)
    protected StorageResourceMapping storageResourceMapping;
    // The JAXBElement wrapper is how an optional element reference is kept. A null field means the
    // element is left out. The name and namespace must match an element declaration known to the
    // JAXB context, or the element is not bound on read.
    @XmlElementRef(name = "SourceLunConnectInfo", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSourceLunConnectInfo> sourceLunConnectInfo;
    // This is optional but held as a plain field, so null simply omits it. There is no separate
    // nil state, unlike sourceLunConnectInfo.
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
        // This returns null when the element was absent. When it is present, callers still need
        // getValue() and may find the wrapper marked nil.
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
        // Pass null to leave the element out of the output.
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
