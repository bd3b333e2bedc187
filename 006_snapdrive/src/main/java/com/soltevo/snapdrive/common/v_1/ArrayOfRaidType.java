/*
 * Holds a list of RaidType values that JAXB binds, through the field, to repeated RaidType string
 * elements.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfRaidType", propOrder = {
    "raidType"
})
public class ArrayOfRaidType {

    @XmlElement(name = "RaidType", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<RaidType> raidType;

    // Allocates the list lazily, so callers always get a non-null live list to fill; no setter
    // exists.
    public List<RaidType> getRaidType() {
        if (raidType == null) {
            raidType = new ArrayList<RaidType>();
        }
        return this.raidType;
    }
}
