package com.soltevo.dlm.api.soap;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Object to encompass information about a datafile.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DatafileInfo extends FileInfo implements Serializable {

    private String status;

    // Since we override equals(), we need the following fields to avoid infinite recursion when this
    // object is part of a doubly-linked structure
    private Object equalsCalc;
    /**
     * equalsCalc holds the object under comparison while equals runs, and hashCodeCalc marks a
     * hash in progress. Both are per-instance state, so the two methods are synchronized.
     */
    private boolean hashCodeCalc;

    /**
     * Constructor for Serializable.
     */
    public DatafileInfo() {
        super();
    }

    /**
     * Constructor to set all fields.
     * @param name
     * @param status
     */
    public DatafileInfo(String name, String status) {
        super(name);
        this.status = status;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Used to compare two objects of the same type.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof DatafileInfo)) {
            return false;
        }
        DatafileInfo other = (DatafileInfo) obj;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // On re-entry during a cyclic comparison, answers true only for the object already being
        // compared, which ends the cycle.
        if (equalsCalc != null) {
            return (equalsCalc == obj);
        }
        equalsCalc = obj;

        // A null status matches only a null status. The rest of the comparison comes from
        // FileInfo's equality.
        boolean returnValue = super.equals(obj) &&
                (this.status == null && other.getStatus() == null ||
                        this.status != null && this.status.equals(other.getStatus()));
        // Cleared so the next call compares afresh.
        equalsCalc = null;
        return returnValue;
    }

    /**
     * Used to get the hash code.
     */
    public synchronized int hashCode() {
        // Re-entry returns 0, so a cycle through this object adds nothing instead of recursing.
        if (hashCodeCalc) {
            return 0;
        }
        hashCodeCalc = true;
        int returnValue = super.hashCode();
        if (this.getStatus() != null) {
            returnValue += getStatus().hashCode();
        }
        hashCodeCalc = false;
        return returnValue;
    }

}
