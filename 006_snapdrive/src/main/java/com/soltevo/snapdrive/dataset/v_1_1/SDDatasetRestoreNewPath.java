/*
 * Request body that restores a dataset backup to new paths: the dataset name, the backup version,
 * an optional backup id and the list of new-path parameters. JAXB binds the fields directly and
 * writes them in propOrder sequence.
 */
package com.soltevo.snapdrive.dataset.v_1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName", "backupVersion", "backupId", "restoreNewPathParams"})
@XmlRootElement(name = "SDDatasetRestoreNewPath")
public class SDDatasetRestoreNewPath {

    @XmlElement(name = "DatasetName")
    protected String datasetName;
    // Primitive, so an absent BackupVersion element reads as 0.
    @XmlElement(name = "BackupVersion")
    protected int backupVersion;
    // A boxed Integer, unlike backupVersion: it stays null when the element is absent, and a null
    // value is left out when marshalling.
    @XmlElement(name = "BackupId")
    protected Integer backupId;
    @XmlElement(name = "RestoreNewPathParams")
    protected ArrayOfRestoreNewPathParam restoreNewPathParams;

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

    public Integer getBackupId() {
        return backupId;
    }

    public void setBackupId(Integer value) {
        this.backupId = value;
    }

    public ArrayOfRestoreNewPathParam getRestoreNewPathParams() {
        return restoreNewPathParams;
    }

    public void setRestoreNewPathParams(ArrayOfRestoreNewPathParam value) {
        this.restoreNewPathParams = value;
    }
}
