/*
 * Response root element holding a Message followed by a DatasetInfo. propOrder fixes that order on
 * output whatever order the fields are declared in.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "datasetInfo"})
@XmlRootElement(name = "SDDatasetGetInfoResponse")
public class SDDatasetGetInfoResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    // Either field left null is omitted when marshalling. An incoming document that lacks the
    // element leaves the field null, so callers should check both fields before use.
    @XmlElement(name = "DatasetInfo")
    protected DatasetInfo datasetInfo;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public DatasetInfo getDatasetInfo() {
        return datasetInfo;
    }

    public void setDatasetInfo(DatasetInfo value) {
        this.datasetInfo = value;
    }
}
