/*
 * Binds SDHostVolume, whose only content is an optional Message element held as a JAXBElement of
 * SDMessage.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDHostVolume", propOrder = {"message"})
public class SDHostVolume {

    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;

    // Returns null when Message was absent; a non-null wrapper can be nil, in which case getValue
    // returns null.
    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }
}
