/*
 * Reports the outcome of stopping a clone split: the parent result's error and log fields plus the
 * name given to the new profile and whether the split had already finished. JAXB reads and writes
 * the two fields directly, and equals and hashCode compare by reflection, so both new fields and
 * every inherited one take part.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class CloneSplitStopResult extends SnapManagerResult implements Serializable {
    private String newProfileName;
    /**
     * Defaults to false, so a result built with the no-argument constructor reads as not completed
     * until it is set.
     */
    private boolean splitCompleted;

    public CloneSplitStopResult() {
        // Nothing to do
    }

    public CloneSplitStopResult(int errorCode, String errorString, List<LogMessage> logMessages,
            OperationId operationId, String newProfileName, boolean splitCompleted) {
        super(errorCode, errorString, logMessages, operationId);
        this.newProfileName = newProfileName;
        this.splitCompleted = splitCompleted;
    }

    /**
     * @param profileName the profileName to set
     */
    public void setNewProfileName(String profileName) {
        newProfileName = profileName;
    }

    /**
     * @return the newProfileName
     */
    public String getNewProfileName() {
        return newProfileName;
    }

    public boolean isSplitCompleted() {
        return splitCompleted;
    }

    /**
     * Returns the value just stored, since a Java assignment yields the assigned value; callers
     * may ignore it.
     */
    public boolean setSplitCompleted(boolean splitCompleted) {
        return this.splitCompleted = splitCompleted;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object that) {
        return EqualsBuilder.reflectionEquals(this, that);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
