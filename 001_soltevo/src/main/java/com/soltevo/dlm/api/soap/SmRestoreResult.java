/*
 * Returns the outcome of a restore as a SnapManagerResult carrying a list of RestoreResult objects
 * from the snapfile restore API. The list is marshalled under a restoreResults wrapper with one
 * restoreResult child each.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.snapfile.api.restore.RestoreResult;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Result of a restore: what was restored for each file set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SmRestoreResult extends SnapManagerResult {

    @XmlElementWrapper(name = "restoreResults", nillable = true)
    @XmlElement(name = "restoreResult")
    private List<RestoreResult> restoreResults;

    /**
     * Starts with an empty list, so a result built this way reports no restored file sets rather
     * than null.
     */
    public SmRestoreResult() {
        restoreResults = new ArrayList<RestoreResult>();
    }

    /**
     * Keeps the caller's list reference, so later edits to that list appear in this result.
     */
    public SmRestoreResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, List<RestoreResult> restoreResults) {
        super(errorCode, errorString, logMessages, operationId);
        this.restoreResults = restoreResults;
    }

    public List<RestoreResult> getRestoreResults() {
        return restoreResults;
    }

    public void setRestoreResults(List<RestoreResult> restoreResults) {
        this.restoreResults = restoreResults;
    }

    @Override
    public boolean equals(Object that) {
        // Equality of the list depends on the equals method of RestoreResult, applied element by
        // element in order.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
