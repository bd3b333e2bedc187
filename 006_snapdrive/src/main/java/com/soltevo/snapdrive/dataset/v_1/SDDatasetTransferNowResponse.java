/*
 * Holds the reply to a dataset transfer-now request: a message and a job identifier. JAXB binds
 * both straight from the fields and writes Message before JobId, in propOrder order.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "jobId"})
@XmlRootElement(name = "SDDatasetTransferNowResponse")
public class SDDatasetTransferNowResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    // Stays null when the reply has no JobId element, because JAXB only sets fields whose elements
    // it finds.
    @XmlElement(name = "JobId")
    protected String jobId;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String value) {
        this.jobId = value;
    }
}
