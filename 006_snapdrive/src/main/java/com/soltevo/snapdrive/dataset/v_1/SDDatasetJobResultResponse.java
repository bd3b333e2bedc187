/*
 * Response root element that pairs an SDMessage with a JobResult from the common package. They are
 * written in the order Message then ResultData, as propOrder fixes.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "resultData"})
@XmlRootElement(name = "SDDatasetJobResultResponse")
public class SDDatasetJobResultResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    // This stays null when the XML has no ResultData element, for example a reply that carries
    // only a Message. Check it before dereferencing.
    @XmlElement(name = "ResultData")
    protected JobResult resultData;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public JobResult getResultData() {
        return resultData;
    }

    public void setResultData(JobResult value) {
        this.resultData = value;
    }
}
