/*
 * Returns a list of diagnostic artifacts together with the parent result's error, log and
 * operation fields. With no setter, the list is set only by the full constructor or by JAXB
 * writing the field directly. Equality and hashing combine the parent's own checks with a
 * comparison of the artifact lists.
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
 * Return value from GetArtifacts. Encompasses a list of artifact
 * names and their contents.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GetArtifactsResult extends SnapManagerResult {

    @XmlElementWrapper(name = "artifacts", nillable = true)
    @XmlElement(name = "artifact")
    private List<DiagArtifact> diagArtifacts;

    /**
     * Default constructor for Serializable.
     */
    public GetArtifactsResult() {
        // Starts empty so a default-built result returns an empty list rather than null.
        diagArtifacts = new ArrayList<DiagArtifact>();
    }

    /**
     * This constructor sets all the fields passed in.
     *
     * @param errorCode
     * @param errorMessage
     * @param logMessage
     * @param operationId
     * @param diagArtifacts
     */
    public GetArtifactsResult(int errorCode, String errorMessage,
                              List<LogMessage> logMessage, OperationId operationId,
                              List<DiagArtifact> diagArtifacts) {
        super(errorCode, errorMessage, logMessage, operationId);
        this.diagArtifacts = diagArtifacts;
    }

    /**
     * @return The list of artifacts
     */
    public List<DiagArtifact> getArtifacts() {
        return diagArtifacts;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Mixing in the parent hash keeps hashCode in step with equals, which also defers to the
        // parent.
        return new HashCodeBuilder().appendSuper(super.hashCode())
                    .append(diagArtifacts).toHashCode();
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GetArtifactsResult) {
            if (this == obj) {
                return true;
            }

            GetArtifactsResult other = (GetArtifactsResult)obj;
            // The list comparison is ordered and calls DiagArtifact.equals on each pair, so two
            // results match only with the same artifacts, name and contents alike, in the same
            // order, and only if the parent's equals also agrees.
            return new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(diagArtifacts, other.diagArtifacts)
                        .isEquals();
        }

        return false;
    }
}
