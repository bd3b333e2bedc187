/*
 * Returns the result of querying a database's archivelog layout. It carries the SnapManagerResult
 * status data plus the list of destinations, the archivelog mode and the database state. JAXB
 * binds the fields directly, wrapping the destination list in an element of its own. Equality and
 * hash code come from reflection over the fields.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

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
public class ArchivelogStructureQueryResult extends SnapManagerResult implements Serializable {

    /**
     * The wrapper and each item share the name archivelogDestination. nillable = true makes a null
     * list marshal as a nil wrapper element instead of being left out.
     */
    @XmlElementWrapper(name = "archivelogDestination", nillable = true)
    @XmlElement(name = "archivelogDestination")
    private List<ArchivelogDestination> archivelogDestination;

    private String archivelogMode;

    private String databaseState;

    public ArchivelogStructureQueryResult() {
        // Starts with an empty list, whereas the full constructor stores whatever list it is
        // given, including null.
        this.archivelogDestination = new ArrayList<ArchivelogDestination>();
    }

    public ArchivelogStructureQueryResult(int code, String message,
            List<LogMessage> logMessages, OperationId operationId,
            List<ArchivelogDestination> archivelogDestination,
            String archivelogMode, String databaseState) {
        super(code, message, logMessages, operationId);
        this.archivelogDestination = archivelogDestination;
        this.archivelogMode = archivelogMode;
        this.databaseState = databaseState;
    }

    public List<ArchivelogDestination> getArchivelogDestination() {
        return archivelogDestination;
    }

    public void setArchivelogDestination(List<ArchivelogDestination> archivelogDestination) {
        this.archivelogDestination = archivelogDestination;
    }

    @Override
    public boolean equals(Object objectToCompare) {
        // reflectionEquals compares the non-static, non-transient fields, including those
        // inherited from SnapManagerResult. The destination list is compared with the list's own
        // equals, element by element.
        return EqualsBuilder.reflectionEquals(this, objectToCompare);
    }

    @Override
    public int hashCode() {
        // Reads the same fields as equals, so equal results hash equally. Changing any field while
        // the object is a key in a hashed collection changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    public void setArchivelogMode(String archivelogMode) {
        this.archivelogMode = archivelogMode;
    }

    public String getArchivelogMode() {
        return archivelogMode;
    }

    public void setDatabaseState(String databaseState) {
        this.databaseState = databaseState;
    }

    public String getDatabaseState() {
        return this.databaseState;
    }

}
