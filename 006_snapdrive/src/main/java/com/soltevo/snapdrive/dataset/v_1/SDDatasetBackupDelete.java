/*
 * Maps the SDDatasetBackupDelete request root element onto four fields that JAXB fills and reads
 * directly, in the order DatasetName, BackupVersion, BackupId, WhatToDelete. Only the dataset name
 * is a mandatory element; the other three drop out of the output whenever their field is null.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/*
 * Request object to delete an existing backup.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"datasetName",
	"backupVersion",
	"backupId",
	"whatToDelete"
})
@XmlRootElement(name = "SDDatasetBackupDelete")
public class SDDatasetBackupDelete {
	
    // A null name is still emitted, as an element flagged xsi:nil.
    @XmlElement(name = "DatasetName", required = true, nillable = true)
    protected String datasetName;
    // This is a boxed Integer rather than an int, so null can mean the element is left out; an int
    // would always be written, as 0 by default.
    @XmlElement(name = "BackupVersion")
    protected Integer backupVersion;
    @XmlElement(name = "BackupId")
    protected Integer backupId;
    // Written in the XML as an xs:string value, and omitted when null.
    @XmlElement(name = "WhatToDelete")
    @XmlSchemaType(name = "string")
    protected WhatToDelete whatToDelete;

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

    public WhatToDelete getWhatToDelete() {
        return whatToDelete;
    }

    public void setWhatToDelete(WhatToDelete value) {
        this.whatToDelete = value;
    }

}
