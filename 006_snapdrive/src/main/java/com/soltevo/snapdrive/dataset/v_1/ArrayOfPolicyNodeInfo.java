/*
 * Holds a list of PolicyNodeInfo entries for JAXB. The getter returns the object's own list,
 * creating an empty one when none exists yet, so entries are added to that returned list.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPolicyNodeInfo", propOrder = {"policyNodeInfo"})
public class ArrayOfPolicyNodeInfo {

    // Null entries are written as nil PolicyNodeInfo elements.
    @XmlElement(name = "PolicyNodeInfo", nillable = true)
    protected List<PolicyNodeInfo> policyNodeInfo;

    public List<PolicyNodeInfo> getPolicyNodeInfo() {
        if (policyNodeInfo == null) {
            policyNodeInfo = new ArrayList<PolicyNodeInfo>();
        }
        return this.policyNodeInfo;
    }
}
