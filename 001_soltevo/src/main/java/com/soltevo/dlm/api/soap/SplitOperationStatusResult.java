/*
 * Extends the generic operation status result with a progress string for clone splits. The
 * constructor passes the status and the target operation's result to OperationStatusResult, and
 * this class adds only progress.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The status of a clone split operation together with its progress.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SplitOperationStatusResult extends OperationStatusResult {

    /**
     * There is no setter, so this is set only through the constructor or JAXB, and it is null for
     * a default-constructed instance.
     */
    private String progress;

    public SplitOperationStatusResult() {
    }

    public SplitOperationStatusResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, OperationStatus status, SnapManagerResult targetOperationResult, String progress) {
        super(errorCode, errorString, logMessages, operationId, status, targetOperationResult);
        this.progress = progress;
    }

    public String getProgress() {
        return progress;
    }

    @Override
    public boolean equals(Object that) {
        // Reflection equality walks up through OperationStatusResult and SnapManagerResult, so
        // inherited non-static, non-transient fields take part alongside progress.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
