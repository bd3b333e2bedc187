/*
 * Request root element that names a dataset and a backup version, lists snapshot locators, and
 * names a node by name or id. Its type is anonymous and the class is annotated as a root element,
 * so it marshals as a document on its own, with children in the listed order.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName", "backupVersion", "snapshotList", "nodeNameOrId"})
@XmlRootElement(name = "SDDatasetBackupAdd")
public class SDDatasetBackupAdd {

    @XmlElement(name = "DatasetName")
    protected String datasetName;
    // This is a primitive int, so it is always written. It reads as 0 when never set or when the
    // element is absent from the input.
    @XmlElement(name = "BackupVersion")
    protected int backupVersion;
    @XmlElement(name = "SnapshotList")
    protected ArrayOfSnapshotLocator snapshotList;
    // This is a single string that may hold either a node name or an id; the class does not tell
    // them apart.
    @XmlElement(name = "NodeNameOrId")
    protected String nodeNameOrId;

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

    public ArrayOfSnapshotLocator getSnapshotList() {
        return snapshotList;
    }

    public void setSnapshotList(ArrayOfSnapshotLocator value) {
        this.snapshotList = value;
    }

    public String getNodeNameOrId() {
        return nodeNameOrId;
    }

    public void setNodeNameOrId(String value) {
        this.nodeNameOrId = value;
    }
}
