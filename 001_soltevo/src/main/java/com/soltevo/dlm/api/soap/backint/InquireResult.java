/*
 * Carries one reply of the inquiry operations. ListResult supplies the error fields, logs,
 * operation id and the more flag, and three string lists add backup ids, file paths and file
 * states. Each list is wrapped in its own XML element. Clients send the whole object back to
 * continue or end an inquiry.
 */
package com.soltevo.dlm.api.soap.backint;

import com.soltevo.dlm.api.soap.common.ListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class InquireResult extends ListResult implements Serializable {
    /**
     * Because nillable is set, a null list is written as a wrapper element marked xsi:nil, while
     * an empty list gives an empty wrapper, so a receiver can tell the two apart.
     */
    @XmlElementWrapper(name = "backupIds", nillable = true)
    @XmlElement(name = "backupId")
    private List<String> backupIds;

    @XmlElementWrapper(name = "filePaths", nillable = true)
    @XmlElement(name = "filePath")
    private List<String> filePaths;

    @XmlElementWrapper(name = "fileStates", nillable = true)
    @XmlElement(name = "fileState")
    private List<String> fileStates;

    /**
     * Starts all three lists empty, so the getters on a default-built result do not return null
     * unless null is later stored through a setter.
     */
    public InquireResult() {
        backupIds = new ArrayList<String>();
        filePaths = new ArrayList<String>();
        fileStates = new ArrayList<String>();
    }

    /**
     * Stores the given lists themselves without copying, so later changes by the caller show
     * through the getters, and null arguments are kept as null.
     */
    public InquireResult(int errorCode, String errorString, List<LogMessage> logs, OperationId operationId,
                         boolean more, List<String> backupIds, List<String> filePaths, List<String> fileStates) {
        super(errorCode, errorString, logs, operationId, more);
        this.backupIds = backupIds;
        this.filePaths = filePaths;
        this.fileStates = fileStates;
    }

    /**
     * @return the backupIds
     */
    public List<String> getBackupIds() {
        return backupIds;
    }

    /**
     * @param backupIds the backupIds to set
     */
    public void setBackupIds(List<String> backupIds) {
        this.backupIds = backupIds;
    }

    /**
     * @return the filePaths
     */
    public List<String> getFilePaths() {
        return filePaths;
    }

    /**
     * @param filePaths the filePaths to set
     */
    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    /**
     * @return the fileStates
     */
    public List<String> getFileStates() {
        return fileStates;
    }

    /**
     * @param fileStates the fileStates to set
     */
    public void setFileStates(List<String> fileStates) {
        this.fileStates = fileStates;
    }

    /**
     * Reflective, so two results are equal only when all three lists match element by element, in
     * order, and the ListResult fields match as well.
     */
    @Override
    public boolean equals(Object that) {
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
