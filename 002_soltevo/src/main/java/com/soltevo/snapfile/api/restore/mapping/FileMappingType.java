package com.soltevo.snapfile.api.restore.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileMappingType", propOrder = {
    "originalLocation",
    "alternateLocation"
})
@XmlSeeAlso({
    RawMappingType.class
})
public class FileMappingType {

    // name swaps the field-derived element name for the hyphenated XML name. The same applies to
    // alternate-location below.
    @XmlElement(name = "original-location", required = true)
    protected OriginalLocationType originalLocation;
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
