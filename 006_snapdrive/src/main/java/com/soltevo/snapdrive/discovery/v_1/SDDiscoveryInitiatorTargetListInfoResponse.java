/*
 * Response payload for the initiator-target listing. It returns an optional SDMessage and an
 * optional TargetPorts array, written with Message first as propOrder sets.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDTargetPort;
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
    "targetPorts"
})
@XmlRootElement(name = "SDDiscoveryInitiatorTargetListInfoResponse")
public class SDDiscoveryInitiatorTargetListInfoResponse {

    // Each discovery response in this package carries this same optional Message element, and a
    // null field leaves it out.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // Wrapped so a reply can tell no TargetPorts element at all from an explicit xsi:nil one. On
    // marshal, a null field emits nothing.
    @XmlElementRef(name = "TargetPorts", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDTargetPort> targetPorts;

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    // Check the wrapper and its isNil before unwrapping with getValue.
    public JAXBElement<ArrayOfSDTargetPort> getTargetPorts() {
        return targetPorts;
    }

    public void setTargetPorts(JAXBElement<ArrayOfSDTargetPort> value) {
        this.targetPorts = value;
    }

}
