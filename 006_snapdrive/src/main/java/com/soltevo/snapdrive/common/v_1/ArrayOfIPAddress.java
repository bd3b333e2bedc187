/*
 * Wraps repeated IPAddress elements as plain strings; no format check is applied to the addresses.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfIPAddress", propOrder = {"ipAddress"})
public class ArrayOfIPAddress {

    @XmlElement(name = "IPAddress", nillable = true)
    protected List<String> ipAddress;

    // Creates the list on first use and hands back the live instance, so additions persist in this
    // wrapper.
    public List<String> getIPAddress() {
        if (ipAddress == null) {
            ipAddress = new ArrayList<String>();
        }
        return this.ipAddress;
    }
}
