/*
 * Request root element naming a dataset and a backup version, in that order, for reading backup
 * metadata.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName", "backupVersion"})
@XmlRootElement(name = "SDDatasetBackupMetadataGet")
public class SDDatasetBackupMetadataGet {

    @XmlElement(name = "DatasetName")
    protected String datasetName;
    // Because this is a primitive int, BackupVersion is always marshalled. An instance whose
    // version was never set sends 0.
    @XmlElement(name = "BackupVersion")
    protected int backupVersion;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public int getBackupVersion() {
        return backupVersion;
    }

    public void setBackupVersion(int value) {
        this.backupVersion = value;
    }
}
