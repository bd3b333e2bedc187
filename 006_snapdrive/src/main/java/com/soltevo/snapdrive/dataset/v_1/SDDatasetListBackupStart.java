/*
 * Request root element naming a dataset and, optionally, a backup id, written as DatasetName then
 * BackupId.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName", "backupId"})
@XmlRootElement(name = "SDDatasetListBackupStart")
public class SDDatasetListBackupStart {

    @XmlElement(name = "DatasetName")
    protected String datasetName;
    // This is an Integer rather than an int, so leaving it null drops the BackupId element
    // entirely. A set value, even 0, is written out.
    @XmlElement(name = "BackupId")
    protected Integer backupId;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public Integer getBackupId() {
        return backupId;
    }

    public void setBackupId(Integer value) {
        this.backupId = value;
    }
}
