/*
 * Holds a list of PolicyConnectionInfo entries for JAXB. Because the getter creates the list when
 * the field is null, it never returns null, and changes to the returned list change this object.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPolicyConnectionInfo", propOrder = {"policyConnectionInfo"})
public class ArrayOfPolicyConnectionInfo {

    // A null list entry is marshalled as a PolicyConnectionInfo element marked nil rather than
    // skipped.
    @XmlElement(name = "PolicyConnectionInfo", nillable = true)
    protected List<PolicyConnectionInfo> policyConnectionInfo;

    public List<PolicyConnectionInfo> getPolicyConnectionInfo() {
        if (policyConnectionInfo == null) {
            policyConnectionInfo = new ArrayList<PolicyConnectionInfo>();
        }
        return this.policyConnectionInfo;
    }
}
