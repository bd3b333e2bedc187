/*
 * Reports the state of a server as a SnapManagerResult: its end point, the ids of operations still
 * outstanding, its process id, two shutdown flags, its version and a count of running splits. Most
 * fields are set only through the full constructor or by JAXB field access, and shutdownComplete
 * alone also has a setter. The outstanding ids are marshalled under an outstandingOperations
 * wrapper with one operationId child each.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The state of a SnapManager server: its end point, outstanding operations, process id, shutdown state,
 * version and the number of clone splits running.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerStatusResult extends SnapManagerResult {

    private String endPointUrl;

    /**
     * nillable makes a null list marshal as a nil wrapper. The no-argument constructor starts the
     * list empty instead of null.
     */
    @XmlElementWrapper(name = "outstandingOperations", nillable = true)
    @XmlElement(name = "operationId")
    private List<OperationId> outstandingOperations;

    /**
     * 0 for a default-constructed result until the constructor or JAXB fills it.
     */
    private long pid;

    /**
     * The two shutdown flags are separate fields that nothing here keeps consistent, so a reader
     * should not assume one implies the other.
     */
    private boolean shutdownComplete;

    private boolean shutdownInProgress;

    private String version;

    /**
     * A plain count, 0 when unset.
     */
    private int noOfSplits;

    public ServerStatusResult() {
        outstandingOperations = new ArrayList<OperationId>();
    }

    public ServerStatusResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, String endPointUrl, List<OperationId> outstandingOperations, long pid, boolean shutdownComplete, boolean shutdownInProgress, String version, int noOfSplits) {
        super(errorCode, errorString, logMessages, operationId);
        this.endPointUrl = endPointUrl;
        this.outstandingOperations = outstandingOperations;
        this.pid = pid;
        this.shutdownComplete = shutdownComplete;
        this.shutdownInProgress = shutdownInProgress;
        this.version = version;
        this.noOfSplits = noOfSplits;
    }

    public String getEndPointUrl() {
        return endPointUrl;
    }

    public List<OperationId> getOutstandingOperations() {
        return outstandingOperations;
    }

    public long getPid() {
        return pid;
    }

    public boolean isShutdownComplete() {
        return shutdownComplete;
    }

    public void setShutdownComplete(boolean shutdownComplete) {
        this.shutdownComplete = shutdownComplete;
    }

    public boolean isShutdownInProgress() {
        return shutdownInProgress;
    }

    public String getVersion() {
        return version;
    }

    public int getNoOfSplits() {
        return noOfSplits;
    }

    @Override
    public boolean equals(Object that) {
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
