/*
 * Container for a repeated InitiatorInformation element; the field stays null until the getter
 * runs or JAXB assigns it.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfInitiatorInformation", propOrder = {"initiatorInformation"})
public class ArrayOfInitiatorInformation {

    @XmlElement(name = "InitiatorInformation", nillable = true)
    protected List<InitiatorInformation> initiatorInformation;

    // Substitutes an empty ArrayList for null, then returns the shared list, so callers can
    // iterate without a null check.
    public List<InitiatorInformation> getInitiatorInformation() {
        if (initiatorInformation == null) {
            initiatorInformation = new ArrayList<InitiatorInformation>();
        }
        return this.initiatorInformation;
    }
}
