/*
 * Returns the result of querying a database's layout: the parent result's status and log fields
 * plus a flat list of datafile names and a list of per-tablespace structures. JAXB binds the
 * fields directly, and equals and hashCode work by reflection over all fields, so two results
 * match only when both lists hold equal elements in the same order.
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
public class DatabaseStructureQueryResult extends SnapManagerResult implements Serializable {

    /**
     * Plain strings, written as one datafile element each inside the nillable datafiles wrapper.
     */
    @XmlElementWrapper(name = "datafiles", nillable = true)
    @XmlElement(name = "datafile")
    private List<String> datafiles;

    @XmlElementWrapper(name = "tablespaceStructures", nillable = true)
    @XmlElement(name = "tablespaceStructure")
    private List<TablespaceStructure> tablespaceStructure;

    /**
     * Both lists start empty here, so a default result serializes as empty wrappers and callers
     * can add to the lists without a null check.
     */
    public DatabaseStructureQueryResult() {
        this.datafiles = new ArrayList<String>();
        this.tablespaceStructure = new ArrayList<TablespaceStructure>();
    }

    public DatabaseStructureQueryResult(int errorCode, String errorString, List<LogMessage> logMessages,
            OperationId operationId, List<String> datafiles, List<TablespaceStructure> tablespaceStructure) {
        // Unlike the default constructor, this keeps the lists exactly as passed, so a null
        // argument stays null and is written as a nil wrapper.
        super(errorCode, errorString, logMessages, operationId);
        this.datafiles = datafiles;
        this.tablespaceStructure = tablespaceStructure;
    }

    /**
     * @return the datafiles
     */
    public List<String> getDatafiles() {
        return datafiles;
    }

    /**
     * @param datafiles the datafiles to set
     */
    public void setDatafiles(List<String> datafiles) {
        this.datafiles = datafiles;
    }

    /**
     * @return the tablespaceStructure
     */
    public List<TablespaceStructure> getTablespaceStructure() {
        return tablespaceStructure;
    }

    /**
     * @param tablespaceStructure the tablespaceStructure to set
     */
    public void setTablespaceStructure(List<TablespaceStructure> tablespaceStructure) {
        this.tablespaceStructure = tablespaceStructure;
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
