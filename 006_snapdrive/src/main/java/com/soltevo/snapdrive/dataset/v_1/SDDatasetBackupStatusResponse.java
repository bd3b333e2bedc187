/*
 * Response root element pairing an SDMessage with a list of transfer statuses, message first.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "backupTransferStatus"})
@XmlRootElement(name = "SDDatasetBackupStatusResponse")
public class SDDatasetBackupStatusResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    // The getter returns the stored wrapper unchanged, so it is null when no BackupTransferStatus
    // element arrived; a null value is likewise omitted on output.
    @XmlElement(name = "BackupTransferStatus")
    protected ArrayOfTransferStatus backupTransferStatus;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public ArrayOfTransferStatus getBackupTransferStatus() {
        return backupTransferStatus;
    }

    public void setBackupTransferStatus(ArrayOfTransferStatus value) {
        this.backupTransferStatus = value;
    }
}
