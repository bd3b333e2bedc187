/*
 * Response payload describing the host: an optional SDMessage followed by a required SDHost, bound
 * by JAXB as the root element SDDiscoveryGetInfoResponse.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.SDHost;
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
    "host"
})
@XmlRootElement(name = "SDDiscoveryGetInfoResponse")
public class SDDiscoveryGetInfoResponse {

    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // Always written because it is required. Setting null produces an xsi:nil Host element rather
    // than dropping it, which keeps the sequence valid against the schema.
    @XmlElement(name = "Host", required = true, nillable = true)
    protected SDHost host;

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    // May return null when the response carried an xsi:nil Host.
    public SDHost getHost() {
        return host;
    }

    public void setHost(SDHost value) {
        this.host = value;
    }

}
