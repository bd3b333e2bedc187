/*
 * Binds the SDDatasetListBackupNextResponse reply: a message, an optional backup info list and a
 * record count, in that order. JAXB uses the fields directly.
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
	"backupInfo",
	"records"
})
@XmlRootElement(name = "SDDatasetListBackupNextResponse")
public class SDDatasetListBackupNextResponse {
    @XmlElement(name = "Message", required = true, nillable = true)
    protected com.soltevo.snapdrive.common.v_1.SDMessage message;
    // A null field omits BackupInfo, and a wrapper flagged nil sends it empty. Code reading a
    // reply must test both the wrapper and its getValue result for null.
    @XmlElementRef(name = "BackupInfo", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfBackupInfo> backupInfo;
    // As a primitive int, it is always emitted and is 0 when absent from the input. It is set
    // separately from backupInfo.
    @XmlElement(name = "Records")
    protected int records;

    public com.soltevo.snapdrive.common.v_1.SDMessage getMessage() {
        return message;
    }

    public void setMessage(com.soltevo.snapdrive.common.v_1.SDMessage value) {
        this.message = value;
    }

    public JAXBElement<ArrayOfBackupInfo> getBackupInfo() {
        return backupInfo;
    }

    public void setBackupInfo(JAXBElement<ArrayOfBackupInfo> value) {
        this.backupInfo = value;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int value) {
        this.records = value;
    }

}
