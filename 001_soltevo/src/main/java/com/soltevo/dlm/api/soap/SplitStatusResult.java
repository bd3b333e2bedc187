/*
 * Reports the progress and status of a clone split as a plain SnapManagerResult, not as an
 * OperationStatusResult, pairing a progress string with an OperationStatus. Both fields have
 * setters, so code can update them after construction.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Progress and status of a clone split.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SplitStatusResult extends SnapManagerResult {

    /**
     * A free-form string that this class neither parses nor bounds.
     */
    private String progress;

    private OperationStatus operationStatus;

    public SplitStatusResult() {
    }

    public SplitStatusResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, String progress, OperationStatus operationStatus) {
        super(errorCode, errorString, logMessages, operationId);
        this.progress = progress;
        this.operationStatus = operationStatus;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public OperationStatus getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(OperationStatus operationStatus) {
        this.operationStatus = operationStatus;
    }

    @Override
    public boolean equals(Object that) {
        // Compares progress, operationStatus and the inherited result fields. These mutable fields
        // also feed hashCode, so changing one after storing the result in a hash-based collection
        // breaks lookups.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
