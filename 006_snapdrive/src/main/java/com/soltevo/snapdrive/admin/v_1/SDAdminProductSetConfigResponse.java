/*
 * Root response element that holds a single message. The field is bound directly and is null when
 * the element is absent.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message"})
@XmlRootElement(name = "SDAdminProductSetConfigResponse")
public class SDAdminProductSetConfigResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;

    public SDMessage getMessage() {
        return message;
    }

    // Replaces any earlier message; a null value leaves the element out when marshalled.
    public void setMessage(SDMessage value) {
        this.message = value;
    }
}
