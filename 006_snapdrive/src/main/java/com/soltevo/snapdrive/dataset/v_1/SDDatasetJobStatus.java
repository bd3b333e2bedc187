/*
 * Request root element SDDatasetJobStatus carrying one JobId string, mapped by field access with
 * the same element name as in SDDatasetJobResult.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"jobId"})
@XmlRootElement(name = "SDDatasetJobStatus")
public class SDDatasetJobStatus {

    // A null value leaves the JobId element out of the marshalled XML.
    @XmlElement(name = "JobId")
    protected String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String value) {
        this.jobId = value;
    }
}
