/*
 * Binds the SDDatasetBackupVersionIterNextResponse reply: a message, an optional list of backup
 * version records and a record count, in that XML order. JAXB reads and writes the fields
 * directly.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"message",
	"backupVersions",
	"records"
})
@XmlRootElement(name = "SDDatasetBackupVersionIterNextResponse")
@SuppressWarnings("all")
public class SDDatasetBackupVersionIterNextResponse {

    @XmlElement(name = "Message", required = true, nillable = true)
    protected com.soltevo.snapdrive.common.v_1.SDMessage message;
    // A null field means no BackupVersions element was sent. A nil wrapper means the element was
    // sent with xsi:nil, and its getValue returns null.
    @XmlElementRef(name = "BackupVersions", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfBackupVersionInfo> backupVersions;
    // As a primitive, it is always written and reads as 0 when the reply omits it. It is set
    // separately from backupVersions, and nothing here keeps the two in step.
    @XmlElement(name = "Records")
    protected int records;

    public com.soltevo.snapdrive.common.v_1.SDMessage getMessage() {
        return message;
    }

    public void setMessage(com.soltevo.snapdrive.common.v_1.SDMessage value) {
        this.message = value;
    }

    public JAXBElement<ArrayOfBackupVersionInfo> getBackupVersions() {
        return backupVersions;
    }

    public void setBackupVersions(JAXBElement<ArrayOfBackupVersionInfo> value) {
        this.backupVersions = value;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int value) {
        this.records = value;
    }

}
