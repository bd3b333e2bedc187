package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Describes a dataset by conformance status, name and protection policy name. Equality and hashing
 * use only these three, never the guard fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DatasetInfo implements Serializable {
    private String conformanceStatus;
    private String datasetName;
    private String protectionPolicyName;

    // Since we override equals(), we need the following fields to avoid infinite recursion when this
    // object is part of a doubly-linked structure
    private Object equalsCalc;
    /**
     * Guards against recursion in equals and hashCode. Both methods are synchronized because these
     * flags belong to the instance and calls on it would otherwise share them.
     */
    private boolean hashCodeCalc;

    /**
     * Default constructor.
     */
    public DatasetInfo() {
        super();
    }

    /**
     * Constructor to set all fields.
     * @param conformanceStatus
     * @param datasetName
     * @param protectionPolicyName
     */
    public DatasetInfo(String conformanceStatus,
            String datasetName, String protectionPolicyName) {
        this.conformanceStatus = conformanceStatus;
        this.datasetName = datasetName;
        this.protectionPolicyName = protectionPolicyName;
    }

    /**
     * @return the conformanceStatus
     */
    public String getConformanceStatus() {
        return conformanceStatus;
    }

    /**
     * @param conformanceStatus the conformanceStatus to set
     */
    public void setConformanceStatus(String conformanceStatus) {
        this.conformanceStatus = conformanceStatus;
    }

    /**
     * @return the datasetName
     */
    public String getDatasetName() {
        return datasetName;
    }

    /**
     * @param datasetName the datasetName to set
     */
    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    /**
     * @return the protectionPolicyName
     */
    public String getProtectionPolicyName() {
        return protectionPolicyName;
    }

    /**
     * @param protectionPolicyName the protectionPolicyName to set
     */
    @CliParameter(option = "protection-policy")
    public void setProtectionPolicyName(String protectionPolicyName) {
        this.protectionPolicyName = protectionPolicyName;
    }

    /**
     * Used to compare two objects of the same type.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof DatasetInfo)) {
            return false;
        }

        DatasetInfo other = (DatasetInfo) obj;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Re-entered during a cyclic comparison: true only against the object already in progress.
        if (equalsCalc != null) {
            return (equalsCalc == obj);
        }
        equalsCalc = obj;

        // Each field matches when both are null or both hold equal strings, and all three fields
        // must match.
        boolean returnValue = 
                (this.conformanceStatus == null && other.getConformanceStatus() == null
                || this.conformanceStatus != null && this.conformanceStatus.equals(other.getConformanceStatus())) 
                && (this.datasetName == null && other.getDatasetName() == null
                || this.datasetName != null && this.datasetName.equals(other.getDatasetName())) 
                && (this.protectionPolicyName == null && other.getProtectionPolicyName() == null
                || this.protectionPolicyName != null && this.protectionPolicyName.equals(other.getProtectionPolicyName()));
         // Reset so later comparisons are not cut short by a stale guard.
         equalsCalc = null;

         return returnValue;
    }

    /**
     * Used to get the hash code.
     */
    public synchronized int hashCode() {
        if (hashCodeCalc) {
            // A nested call made while hashing contributes 0 instead of recursing.
            return 0;
        }
        hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, so an instance with all three fields
        // null hashes to 1.
        int returnValue = 1;
        if (this.getConformanceStatus() != null) {
            returnValue += getConformanceStatus().hashCode();
        }
     
        if (this.getDatasetName() != null) {
            returnValue += getDatasetName().hashCode();
        }

        if (this.getProtectionPolicyName() != null) {
            returnValue += getProtectionPolicyName().hashCode();
        }
        hashCodeCalc = false;
        return returnValue;
    }
    
    /**
     * Used to convert to a string.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // A null field prints as the word null, e.g. a missing name gives "Dataset Name: null".
        builder.append("Dataset Name: ").append(datasetName).append(", Conformance Status: ").append(conformanceStatus)
                .append(", Protection Policy Name: ").append(protectionPolicyName);

        return builder.toString();
    }
}
