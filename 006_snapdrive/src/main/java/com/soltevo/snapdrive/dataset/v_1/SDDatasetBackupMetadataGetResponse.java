/*
 * Response root element pairing an SDMessage with a backup metadata list. It is written message
 * first, and each child is dropped when its field is null.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "backupMetadata"})
@XmlRootElement(name = "SDDatasetBackupMetadataGetResponse")
public class SDDatasetBackupMetadataGetResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    // No lazy creation happens here, so the getter returns null when the response carried no
    // BackupMetadata element; callers should check for null before use.
    @XmlElement(name = "BackupMetadata")
    protected ArrayOfBackupMetadata backupMetadata;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public ArrayOfBackupMetadata getBackupMetadata() {
        return backupMetadata;
    }

    public void setBackupMetadata(ArrayOfBackupMetadata value) {
        this.backupMetadata = value;
    }
}
