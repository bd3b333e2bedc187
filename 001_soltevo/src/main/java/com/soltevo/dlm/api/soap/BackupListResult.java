/*
 * Holds one page of a profile's backups for a SOAP response bound by JAXB. It adds the backup list
 * to the status and paging fields inherited from ListResult, and JAXB reads the fields directly,
 * not the getters.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.ListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * One page of the backups of a profile.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BackupListResult extends ListResult {

    /**
     * Because of nillable, a null list is written as a nil backups element rather than left out,
     * while an empty list gives an empty wrapper.
     */
    @XmlElementWrapper(name = "backups", nillable = true)
    @XmlElement(name = "backup")
    private List<BackupInfo> backups;

    public BackupListResult() {
        // The list starts empty, so getBackups returns non-null until setBackups(null) is called.
        backups = new ArrayList<BackupInfo>();
    }

    public BackupListResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId,
            boolean isMore, List<BackupInfo> backups) {
        super(errorCode, errorString, logMessages, operationId, isMore);
        // The caller's list is stored as given, and null is allowed.
        this.backups = backups;
    }

    public List<BackupInfo> getBackups() {
        return backups;
    }

    public void setBackups(List<BackupInfo> backups) {
        this.backups = backups;
    }
}
