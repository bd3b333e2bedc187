/*
 * Sequence wrapper for SDHostVolume elements, kept in the order they appear in the XML.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDHostVolume", propOrder = {"sdHostVolume"})
public class ArrayOfSDHostVolume {

    @XmlElement(name = "SDHostVolume", nillable = true)
    protected List<SDHostVolume> sdHostVolume;

    // Creates the list lazily and returns the same instance each time, so changes made by callers
    // are what gets marshalled.
    public List<SDHostVolume> getSDHostVolume() {
        if (sdHostVolume == null) {
            sdHostVolume = new ArrayList<SDHostVolume>();
        }
        return this.sdHostVolume;
    }
}
