/*
 * Wraps repeated FlexCloneStatus elements in a single list field, which JAXB fills directly.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFlexCloneStatus", propOrder = {"flexCloneStatus"})
public class ArrayOfFlexCloneStatus {

    // Null list entries are marshalled as elements marked xsi:nil.
    @XmlElement(name = "FlexCloneStatus", nillable = true)
    protected List<FlexCloneStatus> flexCloneStatus;

    // Builds the list lazily and returns the live list, which callers change in place; there is no
    // setter.
    public List<FlexCloneStatus> getFlexCloneStatus() {
        if (flexCloneStatus == null) {
            flexCloneStatus = new ArrayList<FlexCloneStatus>();
        }
        return this.flexCloneStatus;
    }
}
