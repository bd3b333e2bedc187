/*
 * Request body that prepares a VSS backup: the dataset name, the backup version, a node given by
 * name or id, and the access point list. JAXB binds the four fields directly and writes them in
 * propOrder sequence, so reordering that list changes the order of the XML elements.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName", "backupVersion", "nodeNameOrId", "accessPointList"})
@XmlRootElement(name = "SDDatasetVSSBackupPrepare")
public class SDDatasetVSSBackupPrepare {

    @XmlElement(name = "DatasetName")
    protected String datasetName;
    // Primitive int: a missing BackupVersion element reads back as 0, which cannot be told apart
    // from an explicit 0.
    @XmlElement(name = "BackupVersion")
    protected int backupVersion;
    // One string carries either form; nothing in this class parses it to tell which form it holds.
    @XmlElement(name = "NodeNameOrId")
    protected String nodeNameOrId;
    @XmlElement(name = "AccessPointList")
    protected ArrayOfSDStorageResource accessPointList;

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

    public String getNodeNameOrId() {
        return nodeNameOrId;
    }

    public void setNodeNameOrId(String value) {
        this.nodeNameOrId = value;
    }

    public ArrayOfSDStorageResource getAccessPointList() {
        return accessPointList;
    }

    public void setAccessPointList(ArrayOfSDStorageResource value) {
        this.accessPointList = value;
    }
}
