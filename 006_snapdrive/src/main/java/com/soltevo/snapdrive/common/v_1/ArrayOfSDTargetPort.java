/*
 * Wraps repeated SDTargetPort elements, marshalled as children in the order of the list.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDTargetPort", propOrder = {"sdTargetPort"})
public class ArrayOfSDTargetPort {

    @XmlElement(name = "SDTargetPort", nillable = true)
    protected List<SDTargetPort> sdTargetPort;

    // Lazily installs an empty ArrayList and returns it live, so the result is never null and
    // edits stay with this object.
    public List<SDTargetPort> getSDTargetPort() {
        if (sdTargetPort == null) {
            sdTargetPort = new ArrayList<SDTargetPort>();
        }
        return this.sdTargetPort;
    }
}
