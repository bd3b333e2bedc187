package com.soltevo.snapfile.api.restore.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike FileMappingType, this type places a required snapname element between original-location
 * and alternate-location. Reordering propOrder changes the element order in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mountpointMappingType", propOrder = {
    "originalLocation",
    "snapname",
    "alternateLocation"
})
public class MountpointMappingType {

    @XmlElement(name = "original-location", required = true)
    protected OriginalLocationType originalLocation;
    // No name is given, so the element name defaults to the field name, snapname. The other two
    // children use explicit hyphenated names.
    @XmlElement(required = true)
    protected SnapnameType snapname;
    @XmlElement(name = "alternate-location", required = true)
    protected AlternateLocationType alternateLocation;

    /**
     * Gets the value of the originalLocation property.
     * 
     * @return
     *     possible object is
     *     {@link OriginalLocationType }
     *     
     */
    public OriginalLocationType getOriginalLocation() {
        return originalLocation;
    }

    /**
     * Sets the value of the originalLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link OriginalLocationType }
     *     
     */
    public void setOriginalLocation(OriginalLocationType value) {
        this.originalLocation = value;
    }

    /**
     * Gets the value of the snapname property.
     * 
     * @return
     *     possible object is
     *     {@link SnapnameType }
     *     
     */
    public SnapnameType getSnapname() {
        return snapname;
    }

    /**
     * Sets the value of the snapname property.
     * 
     * @param value
     *     allowed object is
     *     {@link SnapnameType }
     *     
     */
    public void setSnapname(SnapnameType value) {
        this.snapname = value;
    }

    /**
     * Gets the value of the alternateLocation property.
     * 
     * @return
     *     possible object is
     *     {@link AlternateLocationType }
     *     
     */
    public AlternateLocationType getAlternateLocation() {
        return alternateLocation;
    }

    /**
     * Sets the value of the alternateLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AlternateLocationType }
     *     
     */
    public void setAlternateLocation(AlternateLocationType value) {
        this.alternateLocation = value;
    }

}
