package com.soltevo.snapfile.api.restore.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alternateLocationType", propOrder = {
    "value"
})
public class AlternateLocationType {

    // The element's text content is bound to value, while use is read from an attribute on the
    // same element.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "use")
    protected AlternateLocationUseType use;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the use property.
     * 
     * @return
     *     possible object is
     *     {@link AlternateLocationUseType }
     *     
     */
    public AlternateLocationUseType getUse() {
        // A missing use attribute reads as SOURCE, but the field itself stays null. So
        // setUse(null) restores the default, and marshalling then leaves the attribute out.
        if (use == null) {
            return AlternateLocationUseType.SOURCE;
        } else {
            return use;
        }
    }

    /**
     * Sets the value of the use property.
     * 
     * @param value
     *     allowed object is
     *     {@link AlternateLocationUseType }
     *     
     */
    public void setUse(AlternateLocationUseType value) {
        this.use = value;
    }

}
