/*
 * Root response element that pairs a wrapper of start results with a job id. It carries no message
 * field, unlike the other clone split responses. propOrder writes the results first.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"splitStartResults", "jobId"})
@XmlRootElement(name = "SDCloneSplitStartResponse")
public class SDCloneSplitStartResponse {

    @XmlElement(name = "SplitStartResults")
    protected ArrayOfSplitStartResult splitStartResults;
    @XmlElement(name = "JobId")
    protected String jobId;

    public ArrayOfSplitStartResult getSplitStartResults() {
        return splitStartResults;
    }

    public void setSplitStartResults(ArrayOfSplitStartResult value) {
        this.splitStartResults = value;
    }

    // May be null when the element is absent; nothing here checks its format.
    public String getJobId() {
        return jobId;
    }

    public void setJobId(String value) {
        this.jobId = value;
    }
}
