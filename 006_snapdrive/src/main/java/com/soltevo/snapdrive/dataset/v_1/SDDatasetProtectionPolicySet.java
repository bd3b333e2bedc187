/*
 * Request root element naming a dataset and a policy, written as DatasetName then PolicyName. Both
 * fields are bound directly by field access.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName", "policyName"})
@XmlRootElement(name = "SDDatasetProtectionPolicySet")
public class SDDatasetProtectionPolicySet {

    @XmlElement(name = "DatasetName")
    protected String datasetName;
    // PolicyName is also the element name returned by SDDatasetProtectionPolicyGetResponse. If
    // this is null, the element is omitted rather than sent empty.
    @XmlElement(name = "PolicyName")
    protected String policyName;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String value) {
        this.policyName = value;
    }
}
