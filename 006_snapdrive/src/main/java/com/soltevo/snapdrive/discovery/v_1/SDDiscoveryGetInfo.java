/*
 * Request body for a discovery get-info call, with a single Verbose flag that JAXB binds directly
 * from the field.
 */
package com.soltevo.snapdrive.discovery.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"verbose"})
@XmlRootElement(name = "SDDiscoveryGetInfo")
public class SDDiscoveryGetInfo {

    // Primitive boolean, so a missing Verbose element reads as false.
    @XmlElement(name = "Verbose")
    protected boolean verbose;

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean value) {
        this.verbose = value;
    }
}
