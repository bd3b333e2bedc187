/*
 * Holds a tablespace name and the names of its data files for SOAP transfer, bound by field
 * through JAXB. Each name is written as a datafile element inside a datafiles wrapper. Equals and
 * hashCode compare both fields by reflection, so the order of the list matters.
 */
package com.soltevo.dlm.api.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A tablespace and the names of its data files.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TablespaceStructure implements java.io.Serializable {

    private String tablespaceName;

    /**
     * The wrapper is nillable, so a null list is written as a nil datafiles element instead of
     * being left out.
     */
    @XmlElementWrapper(name = "datafiles", nillable = true)
    @XmlElement(name = "datafile")
    private List<String> datafiles;

    public TablespaceStructure() {
        // Starts with an empty list, so callers can add names through getDatafiles without a null
        // check.
        datafiles = new ArrayList<String>();
    }

    public String getTablespaceName() {
        return tablespaceName;
    }

    public void setTablespaceName(String tablespaceName) {
        this.tablespaceName = tablespaceName;
    }

    public List<String> getDatafiles() {
        return datafiles;
    }

    /**
     * Replaces the list itself, not its contents. After null is passed, getDatafiles returns null.
     */
    public void setDatafiles(List<String> datafiles) {
        this.datafiles = datafiles;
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
