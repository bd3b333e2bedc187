/*
 * Binds repeated DatasetPolicyInfo elements to a list that JAXB fills via the field and callers
 * use via the getter.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDatasetPolicyInfo", propOrder = {"datasetPolicyInfo"})
public class ArrayOfDatasetPolicyInfo {

    // Because entries are nillable, a null policy in the list marshals as a nil DatasetPolicyInfo
    // element and unmarshals back to null.
    @XmlElement(name = "DatasetPolicyInfo", nillable = true)
    protected List<DatasetPolicyInfo> datasetPolicyInfo;

    public List<DatasetPolicyInfo> getDatasetPolicyInfo() {
        if (datasetPolicyInfo == null) {
            datasetPolicyInfo = new ArrayList<DatasetPolicyInfo>();
        }
        return this.datasetPolicyInfo;
    }
}
