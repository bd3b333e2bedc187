package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Return value from clone split start, status. Implements Serializable.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CloneSplitResult extends SnapManagerResult implements Serializable {
    /**
     * Field access maps every non-static, non-transient field to XML, so the package-private
     * overallLogMessage below is marshalled too.
     */
    private OperationStatus operationStatus;
    private String progress;
    private String stage;
    List<LogMessage> overallLogMessage;

    /**
     * Default constructor for Serializable.
     */
    public CloneSplitResult() {
        // Nothing to do
    }

    /**
     * Constructor that sets all of the fields.
     */
    public CloneSplitResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId,
            String progress, OperationStatus operationStatus, String stage, List<LogMessage> overallLogMessage) {
        // Progress and stage pass through as plain strings with no parsing. The default
        // constructor leaves every field here null.
        super(errorCode, errorString, logMessages, operationId);
        this.operationStatus = operationStatus;
        this.progress = progress;
        this.stage = stage;
        // Kept separate from the per-call log messages handed to the superclass.
        this.overallLogMessage = overallLogMessage;
    }

    /**
     * @return the operationStatus
     */
    public OperationStatus getOperationStatus() {
        return operationStatus;
    }

    /**
     * @param operationStatus the operationStatus to set
     */
    public void setOperationStatus(OperationStatus operationStatus) {
        this.operationStatus = operationStatus;
    }

    /**
     * @param progress the progress to set
     */
    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * @return the progress
     */
    public String getProgress() {
        return progress;
    }

    /**
     * @param stage the stage to set
     */
    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * @return the stage
     */
    public String getStage() {
        return stage;
    }

    /**
     * @param logs the overallLogMessage to set
     */
    public void setOverallLogMessage(List<LogMessage> logs) {
        overallLogMessage = logs;
    }

    /**
     * @return the overallLogMessage
     */
    public List<LogMessage> getOverallLogMessage() {
        return overallLogMessage;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object that) {
        // Reflection compares all fields, inherited ones included, so operation status, progress,
        // stage and both log lists must all match.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal results hash alike.
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
