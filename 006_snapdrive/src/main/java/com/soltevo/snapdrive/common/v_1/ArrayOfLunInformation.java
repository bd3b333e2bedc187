/*
 * Sequence wrapper for LunInformation elements; nillable entries let a null list item marshal as a
 * nil element.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfLunInformation", propOrder = {"lunInformation"})
public class ArrayOfLunInformation {

    @XmlElement(name = "LunInformation", nillable = true)
    protected List<LunInformation> lunInformation;

    // Returns the live backing list, allocating an empty one on the first call, so the result is
    // never null.
    public List<LunInformation> getLunInformation() {
        if (lunInformation == null) {
            lunInformation = new ArrayList<LunInformation>();
        }
        return this.lunInformation;
    }
}
