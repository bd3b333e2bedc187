/*
 * Response payload for the base-device listing: an optional SDMessage followed by the BaseDevices
 * list, in the order propOrder requires.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDBaseDevice;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "baseDevices"
})
@XmlRootElement(name = "SDDiscoveryBaseDeviceListInfoResponse")
public class SDDiscoveryBaseDeviceListInfoResponse {

    // Optional: a null field leaves Message out of the output entirely.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // Required and nillable, so BaseDevices is always written. A null field becomes an element
    // marked xsi:nil rather than disappearing, and reading an xsi:nil element leaves the field
    // null.
    @XmlElement(name = "BaseDevices", required = true, nillable = true)
    protected ArrayOfSDBaseDevice baseDevices;

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    public ArrayOfSDBaseDevice getBaseDevices() {
        return baseDevices;
    }

    public void setBaseDevices(ArrayOfSDBaseDevice value) {
        this.baseDevices = value;
    }

}
