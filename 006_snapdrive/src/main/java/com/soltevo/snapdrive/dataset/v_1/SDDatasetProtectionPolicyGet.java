/*
 * Request root element SDDatasetProtectionPolicyGet with a single DatasetName string, bound
 * straight from the protected field by field access.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName"})
@XmlRootElement(name = "SDDatasetProtectionPolicyGet")
public class SDDatasetProtectionPolicyGet {

    // When null, the DatasetName element is left out of the marshalled XML rather than sent empty.
    @XmlElement(name = "DatasetName")
    protected String datasetName;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }
}
