/*
 * Response root element with Message, PolicyCount and Tag, written in that order. Tag has the same
 * element name as in SDDatasetPolicyIterNext and SDDatasetPolicyIterEnd.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "policyCount", "tag"})
@XmlRootElement(name = "SDDatasetPolicyIterStartResponse")
public class SDDatasetPolicyIterStartResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    // This is a boxed Integer, so a reply without PolicyCount leaves it null. Assigning it to an
    // int without a null check would throw NullPointerException.
    @XmlElement(name = "PolicyCount")
    protected Integer policyCount;
    // A null tag is not written, and an absent Tag element unmarshals to null.
    @XmlElement(name = "Tag")
    protected String tag;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public Integer getPolicyCount() {
        return policyCount;
    }

    public void setPolicyCount(Integer value) {
        this.policyCount = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        this.tag = value;
    }
}
