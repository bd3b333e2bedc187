/*
 * Container for a sequence of SDClusterGroup elements, marshalled as repeated children in list
 * order.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDClusterGroup", propOrder = {"sdClusterGroup"})
public class ArrayOfSDClusterGroup {

    @XmlElement(name = "SDClusterGroup", nillable = true)
    protected List<SDClusterGroup> sdClusterGroup;

    // On an empty or freshly built wrapper this creates an empty ArrayList; the returned list is
    // the one JAXB marshals.
    public List<SDClusterGroup> getSDClusterGroup() {
        if (sdClusterGroup == null) {
            sdClusterGroup = new ArrayList<SDClusterGroup>();
        }
        return this.sdClusterGroup;
    }
}
