/*
 * Request payload for stopping a clone split. JAXB maps it to the root element SDCloneSplitStop,
 * which carries a wrapped list of storage resources followed by a job id.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, so logic added to the setters
 * would not run during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"storageResources", "jobId"})
@XmlRootElement(name = "SDCloneSplitStop")
public class SDCloneSplitStop {

    @XmlElement(name = "StorageResources")
    protected ArrayOfSDStorageResource storageResources;
    @XmlElement(name = "JobId")
    protected String jobId;

    public ArrayOfSDStorageResource getStorageResources() {
        return storageResources;
    }

    public void setStorageResources(ArrayOfSDStorageResource value) {
        this.storageResources = value;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String value) {
        this.jobId = value;
    }
}
