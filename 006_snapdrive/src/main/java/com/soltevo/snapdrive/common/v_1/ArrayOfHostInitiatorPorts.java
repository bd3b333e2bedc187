/*
 * Holds the repeated HostInitiatorPorts elements of an ArrayOfHostInitiatorPorts value, in
 * document order.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfHostInitiatorPorts", propOrder = {"hostInitiatorPorts"})
public class ArrayOfHostInitiatorPorts {

    @XmlElement(name = "HostInitiatorPorts", nillable = true)
    protected List<HostInitiatorPorts> hostInitiatorPorts;

    // Returns the backing list itself, creating it first if absent; adding to it is how callers
    // populate this wrapper, since no setter exists.
    public List<HostInitiatorPorts> getHostInitiatorPorts() {
        if (hostInitiatorPorts == null) {
            hostInitiatorPorts = new ArrayList<HostInitiatorPorts>();
        }
        return this.hostInitiatorPorts;
    }
}
