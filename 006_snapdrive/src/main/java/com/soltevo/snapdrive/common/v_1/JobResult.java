/*
 * Holds the outcome of a job as an optional message, bound to XML by JAXB through field access.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobResult", propOrder = {
    "message"
})
public class JobResult {

    // The JAXBElement wrapper separates a missing Message element (null field) from one present
    // with nil content; callers unwrap it with getValue().
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;

    public JAXBElement<SDMessage> getMessage() {
        return this.message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }
}
