/*
 * Response payload for the initiator listing: an optional SDMessage and an optional initiators
 * array of ArrayOfHostInitiatorPorts. Each is wrapped in JAXBElement, and they are written in that
 * order.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfHostInitiatorPorts;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "initiators"
})
@XmlRootElement(name = "SDDiscoveryInitiatorListInfoResponse")
public class SDDiscoveryInitiatorListInfoResponse {

    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // The element name is lower-case initiators, unlike the capitalized names used elsewhere in
    // this namespace. Incoming XML must match this name exactly, or the field stays null.
    @XmlElementRef(name = "initiators", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfHostInitiatorPorts> initiators;

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    // Null means the element was absent, and a non-null wrapper may still hold a nil value.
    public JAXBElement<ArrayOfHostInitiatorPorts> getInitiators() {
        return initiators;
    }

    public void setInitiators(JAXBElement<ArrayOfHostInitiatorPorts> value) {
        this.initiators = value;
    }

}
