/*
 * Carries one backup's location as a backup id, a node name and a primary flag. JAXB binds it
 * through the fields directly and writes them in that order.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupLocationInfo", propOrder = {"backupId", "nodeName", "isPrimary"})
public class BackupLocationInfo {

    // All three fields are boxed, so any field left null is omitted from the XML output.
    protected Integer backupId;
    protected String nodeName;
    protected Boolean isPrimary;

    public Integer getBackupId() {
        return backupId;
    }

    public void setBackupId(Integer value) {
        this.backupId = value;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String value) {
        this.nodeName = value;
    }

    public Boolean isIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Boolean value) {
        this.isPrimary = value;
    }
}
