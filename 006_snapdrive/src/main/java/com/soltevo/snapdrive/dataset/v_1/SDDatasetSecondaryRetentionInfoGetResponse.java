/*
 * Response root element with a Message and then a RetentionInfo child of type
 * ArrayOfRetentionInfo, ordered by propOrder and bound through the protected fields.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "retentionInfo"})
@XmlRootElement(name = "SDDatasetSecondaryRetentionInfoGetResponse")
public class SDDatasetSecondaryRetentionInfoGetResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    // This holds the ArrayOfRetentionInfo wrapper by reference. A reply without a RetentionInfo
    // element leaves it null, and the getter returns that same instance, not a copy.
    @XmlElement(name = "RetentionInfo")
    protected ArrayOfRetentionInfo retentionInfo;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public ArrayOfRetentionInfo getRetentionInfo() {
        return retentionInfo;
    }

    public void setRetentionInfo(ArrayOfRetentionInfo value) {
        this.retentionInfo = value;
    }
}
