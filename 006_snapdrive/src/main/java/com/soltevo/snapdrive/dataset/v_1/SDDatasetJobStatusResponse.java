/*
 * Binds the SDDatasetJobStatusResponse reply, which pairs a message with a job status. Both
 * elements are always present in the XML, Message first and Status second.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/// <summary>
/// Response object containing the status for the dataset operation job
/// </summary>
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"message",
	"status"
})
@XmlRootElement(name = "SDDatasetJobStatusResponse")
public class SDDatasetJobStatusResponse {
    // A null message is sent as xsi:nil, not left out.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected com.soltevo.snapdrive.common.v_1.SDMessage message;
    // Also nillable, so a null status is legal in the XML, and code reading a reply should check
    // for null before using it. It is written as an xs:string.
    @XmlElement(name = "Status", required = true, nillable = true)
    @XmlSchemaType(name = "string")
    protected com.soltevo.snapdrive.common.v_1.JobStatus status;

    public com.soltevo.snapdrive.common.v_1.SDMessage getMessage() {
        return message;
    }

    public void setMessage(com.soltevo.snapdrive.common.v_1.SDMessage value) {
        this.message = value;
    }

    public com.soltevo.snapdrive.common.v_1.JobStatus getStatus() {
        return status;
    }

    public void setStatus(com.soltevo.snapdrive.common.v_1.JobStatus value) {
        this.status = value;
    }

}
