package com.soltevo.snapdrive.snapshot.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ForeignNFSExportsCheckResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="ForeignNFSExportsCheckResult">
 *   <complexContent>
 *     <extension base="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}CheckResult">
 *       <sequence>
 *         <element name="ForeignNFSExports" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}ForeignNFSExports" minOccurs="0"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ForeignNFSExportsCheckResult", propOrder = {
    "foreignNFSExports"
})
public class ForeignNFSExportsCheckResult
    extends CheckResult
{

    // Status, Overridable and SpecifiedSnapshot come from CheckResult and are written first. This
    // propOrder lists only the added element, which follows them. A null field omits
    // ForeignNFSExports.
    @XmlElementRef(name = "ForeignNFSExports", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ForeignNFSExports> foreignNFSExports;

    /**
     * Gets the value of the foreignNFSExports property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ForeignNFSExports }{@code >}
     *     
     */
    public JAXBElement<ForeignNFSExports> getForeignNFSExports() {
        // This returns null when ForeignNFSExports was absent. Otherwise the exports are in
        // getValue().
        return foreignNFSExports;
    }

    /**
     * Sets the value of the foreignNFSExports property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ForeignNFSExports }{@code >}
     *     
     */
    public void setForeignNFSExports(JAXBElement<ForeignNFSExports> value) {
        this.foreignNFSExports = value;
    }

}
