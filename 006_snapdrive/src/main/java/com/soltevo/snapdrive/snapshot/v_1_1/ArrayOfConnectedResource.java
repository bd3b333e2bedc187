/*
 * Wraps a list of ConnectedResource elements, and any entry may be xsi:nil.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfConnectedResource", propOrder = {"connectedResource"})
public class ArrayOfConnectedResource {

    @XmlElement(name = "ConnectedResource", nillable = true)
    protected List<ConnectedResource> connectedResource;

    // Creates the list on the first call and returns the live list, so callers add items through
    // it; with no setter, this is the only way to fill the wrapper.
    public List<ConnectedResource> getConnectedResource() {
        if (connectedResource == null) {
            connectedResource = new ArrayList<ConnectedResource>();
        }
        return this.connectedResource;
    }
}
