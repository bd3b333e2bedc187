/*
 * Binds the SDDatasetBackupRetentionChange root element. JAXB accesses the five fields directly
 * and writes them in propOrder: a mandatory dataset name, an optional backup version, backup id
 * and node, then a mandatory retention type.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"datasetName",
	"backupVersion",
	"backupId",
	"nodeNameOrId",
	"retentionType"
})
@XmlRootElement(name = "SDDatasetBackupRetentionChange")
public class SDDatasetBackupRetentionChange {
    // Emitted even when null, as an element marked xsi:nil.
    @XmlElement(name = "DatasetName", required = true, nillable = true)
    protected String datasetName;
    // A null version or id means that element is not written, since both are optional in the XML.
    @XmlElement(name = "BackupVersion")
    protected Integer backupVersion;
    @XmlElement(name = "BackupId")
    protected Integer backupId;
    // A plain optional string: null omits the element entirely, and there is no nil form for it.
    @XmlElement(name = "NodeNameOrId")
    protected String nodeNameOrId;
    // Required in the schema but, unlike DatasetName, not nillable, so xsi:nil is not an allowed
    // form. The value is written as an xs:string.
    @XmlElement(name = "RetentionType", required = true)
    @XmlSchemaType(name = "string")
    protected RetentionType retentionType;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public Integer getBackupVersion() {
        return backupVersion;
    }

    public void setBackupVersion(Integer value) {
        this.backupVersion = value;
    }

    public Integer getBackupId() {
        return backupId;
    }

    public void setBackupId(Integer value) {
        this.backupId = value;
    }

    public String getNodeNameOrId() {
        return nodeNameOrId;
    }

    public void setNodeNameOrId(String value) {
        this.nodeNameOrId = value;
    }

    public RetentionType getRetentionType() {
        return retentionType;
    }

    public void setRetentionType(RetentionType value) {
        this.retentionType = value;
    }

}
