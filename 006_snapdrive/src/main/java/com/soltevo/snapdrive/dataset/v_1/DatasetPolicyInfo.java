/*
 * Holds a single policy name string for JAXB. The field is read directly and left out of the
 * output when it is null.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatasetPolicyInfo", propOrder = {"policyName"})
public class DatasetPolicyInfo {

    protected String policyName;

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String value) {
        this.policyName = value;
    }
}
