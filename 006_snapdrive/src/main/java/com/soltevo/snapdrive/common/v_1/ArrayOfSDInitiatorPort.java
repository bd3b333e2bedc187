/*
 * Wraps repeated SDInitiatorPort elements; nillable means a null entry in the list is written as a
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
@XmlType(name = "ArrayOfSDInitiatorPort", propOrder = {"sdInitiatorPort"})
public class ArrayOfSDInitiatorPort {

    @XmlElement(name = "SDInitiatorPort", nillable = true)
    protected List<SDInitiatorPort> sdInitiatorPort;

    // Never null: an empty ArrayList is installed on the first call and shared with every caller.
    public List<SDInitiatorPort> getSDInitiatorPort() {
        if (sdInitiatorPort == null) {
            sdInitiatorPort = new ArrayList<SDInitiatorPort>();
        }
        return this.sdInitiatorPort;
    }
}
