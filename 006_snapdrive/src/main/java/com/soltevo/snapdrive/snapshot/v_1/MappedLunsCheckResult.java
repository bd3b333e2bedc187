package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfLunMappingInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MappedLunsCheckResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="MappedLunsCheckResult">
 *   <complexContent>
 *     <extension base="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}CheckResult">
 *       <sequence>
 *         <element name="MappedLuns" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfLunMappingInfo" minOccurs="0"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappedLunsCheckResult", propOrder = {
    "mappedLuns"
})
public class MappedLunsCheckResult
    extends CheckResult
{

    // The inherited CheckResult elements are written before this one. MappedLuns is optional, and
    // a null field leaves it out of the XML.
    @XmlElementRef(name = "MappedLuns", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfLunMappingInfo> mappedLuns;

    /**
     * Gets the value of the mappedLuns property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfLunMappingInfo }{@code >}
     *     
     */
    public JAXBElement<ArrayOfLunMappingInfo> getMappedLuns() {
        // This returns null when no MappedLuns element was present. The array itself is reached
        // through getValue().
        return mappedLuns;
    }

    /**
     * Sets the value of the mappedLuns property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfLunMappingInfo }{@code >}
     *     
     */
    public void setMappedLuns(JAXBElement<ArrayOfLunMappingInfo> value) {
        this.mappedLuns = value;
    }

}
