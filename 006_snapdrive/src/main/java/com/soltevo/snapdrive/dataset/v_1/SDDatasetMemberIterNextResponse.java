/*
 * Binds the SDDatasetMemberIterNextResponse reply: a message plus an optional list of dataset
 * member details, which JAXB reads and writes through the fields.
 */
package com.soltevo.snapdrive.dataset.v_1;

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
	"memberInfo"
})
@XmlRootElement(name = "SDDatasetMemberIterNextResponse")
@SuppressWarnings("all")
public class SDDatasetMemberIterNextResponse {

    // Always present in the XML; null is marshalled as xsi:nil.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected com.soltevo.snapdrive.common.v_1.SDMessage message;
    // A null field means the MemberInfo element was absent. A nil wrapper means it was present but
    // nil, and its getValue then returns null.
    @XmlElementRef(name = "MemberInfo", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfDatasetMemberInfo> memberInfo;

    public com.soltevo.snapdrive.common.v_1.SDMessage getMessage() {
        return message;
    }

    public void setMessage(com.soltevo.snapdrive.common.v_1.SDMessage value) {
        this.message = value;
    }

    public JAXBElement<ArrayOfDatasetMemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(JAXBElement<ArrayOfDatasetMemberInfo> value) {
        this.memberInfo = value;
    }

}
