/*
 * Binds the SDDatasetBackupStart request. It names a dataset, gives a backup description and
 * retention type, and optionally flags propagation; JAXB fills the four fields directly in that
 * order.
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
	"backupDescription",
	"retentionType",
	"forPropagation"
})
@XmlRootElement(name = "SDDatasetBackupStart")
public class SDDatasetBackupStart {
    // DatasetName and BackupDescription are both always emitted, as xsi:nil when null, so a
    // description may be nil but never missing.
    @XmlElement(name = "DatasetName", required = true, nillable = true)
    protected String datasetName;
    @XmlElement(name = "BackupDescription", required = true, nillable = true)
    protected String backupDescription;
    // Required and not nillable; serialised as an xs:string.
    @XmlElement(name = "RetentionType", required = true)
    @XmlSchemaType(name = "string")
    protected RetentionType retentionType;
    // Optional: null drops ForPropagation from the XML, and isForPropagation then returns null
    // rather than false.
    @XmlElement(name = "ForPropagation")
    protected Boolean forPropagation;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public String getBackupDescription() {
        return backupDescription;
    }

    public void setBackupDescription(String value) {
        this.backupDescription = value;
    }

    public RetentionType getRetentionType() {
        return retentionType;
    }

    public void setRetentionType(RetentionType value) {
        this.retentionType = value;
    }

    public Boolean isForPropagation() {
        return forPropagation;
    }

    public void setForPropagation(Boolean value) {
        this.forPropagation = value;
    }

}
