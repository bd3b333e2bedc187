/*
 * Request body for listing the targets of an initiator, carrying only the InitiatorName element,
 * which JAXB binds straight from the field.
 */
package com.soltevo.snapdrive.discovery.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"initiatorName"})
@XmlRootElement(name = "SDDiscoveryInitiatorTargetListInfo")
public class SDDiscoveryInitiatorTargetListInfo {

    // Null until it is set; the class neither checks nor normalizes the name.
    @XmlElement(name = "InitiatorName")
    protected String initiatorName;

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String value) {
        this.initiatorName = value;
    }
}
