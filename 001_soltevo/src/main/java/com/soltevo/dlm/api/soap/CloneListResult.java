/*
 * Carries one page of clone descriptions back from a list call, on top of the status, log and
 * paging fields kept by the parent result. JAXB binds the fields directly, and equality and
 * hashing are computed by reflection over every field, inherited ones included.
 */
package com.soltevo.dlm.api.soap;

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

/**
 * Results class for a list of clones. Implements Serializable.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CloneListResult extends ListResult implements Serializable {

    /**
     * Each entry is written as a clone element inside one clones wrapper; because the wrapper is
     * nillable, a null list is written as a nil clones element instead of being left out, so
     * readers can tell null from empty.
     */
    @XmlElementWrapper(name = "clones", nillable = true)
    @XmlElement(name = "clone")
    private List<CloneInfo> clones;

    /**
     * Default constructor for Serializable.
     */
    public CloneListResult() {
        // Starts empty so a default-built result reports zero clones rather than nil.
        clones = new ArrayList<CloneInfo>();
    }
    
    /**
     * Constructor for setting all fields.
     * 
     */
    public CloneListResult(int errorCode, String errorString, List<LogMessage> logMessage, OperationId operationId,
            boolean hasMore, List<CloneInfo> clones) {
        super(errorCode, errorString, logMessage, operationId, hasMore);
        this.clones = clones;
    }

    /**
     * @return the clones
     */
    public List<CloneInfo> getClones() {
        return clones;
    }

    /**
     * @param clones the clones to set
     */
    public void setClones(List<CloneInfo> clones) {
        this.clones = clones;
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
