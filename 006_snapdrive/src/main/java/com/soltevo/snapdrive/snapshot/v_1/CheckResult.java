package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SnapshotLocator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CheckResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="CheckResult">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="Status" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}CheckResultStatusType"/>
 *         <element name="Overridable" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         <element name="SpecifiedSnapshot" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SnapshotLocator" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckResult", propOrder = {
    "status",
    "overridable",
    "specifiedSnapshot"
})
@XmlSeeAlso({
    // Listing the subclasses here lets a JAXB context built from CheckResult alone also bind these
    // subtypes. A subtype missing from this list cannot be read back through an xsi:type that
    // names it.
    ForeignNFSExportsCheckResult.class,
    MappedLunsCheckResult.class,
    RootVolumeCheckResult.class,
    SnapMirrorRelationshipsCheckResult.class,
    SnapshotCheckResult.class,
    SnapVaultRelationshipsCheckResult.class,
    StringCheckResult.class
})
public class CheckResult {

    // The enum is written as its text value. required=true only shapes the generated schema, so
    // nothing here stops a null status from being set.
    @XmlElement(name = "Status", required = true)
    @XmlSchemaType(name = "string")
    protected CheckResultStatusType status;
    // This is a primitive, so an absent Overridable element reads as false, and false is always
    // written. Absent and false cannot be told apart.
    @XmlElement(name = "Overridable")
    protected boolean overridable;
    // Required and nillable, so a null snapshot is written as an empty element with xsi:nil="true"
    // rather than left out.
    @XmlElement(name = "SpecifiedSnapshot", required = true, nillable = true)
    protected SnapshotLocator specifiedSnapshot;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link CheckResultStatusType }
     *     
     */
    public CheckResultStatusType getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link CheckResultStatusType }
     *     
     */
    public void setStatus(CheckResultStatusType value) {
        this.status = value;
    }

    /**
     * Gets the value of the overridable property.
     * 
     */
    public boolean isOverridable() {
        return overridable;
    }

    /**
     * Sets the value of the overridable property.
     * 
     */
    public void setOverridable(boolean value) {
        this.overridable = value;
    }

    /**
     * Gets the value of the specifiedSnapshot property.
     * 
     * @return
     *     possible object is
     *     {@link SnapshotLocator }
     *     
     */
    public SnapshotLocator getSpecifiedSnapshot() {
        return specifiedSnapshot;
    }

    /**
     * Sets the value of the specifiedSnapshot property.
     * 
     * @param value
     *     allowed object is
     *     {@link SnapshotLocator }
     *     
     */
    public void setSpecifiedSnapshot(SnapshotLocator value) {
        this.specifiedSnapshot = value;
    }

}
