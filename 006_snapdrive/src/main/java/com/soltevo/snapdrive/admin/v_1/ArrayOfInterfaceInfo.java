/*
 * Wraps a repeated InterfaceInfo element in a list that JAXB fills through the field; callers
 * reach the items only through the getter.
 */
package com.soltevo.snapdrive.admin.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfInterfaceInfo", propOrder = {"interfaceInfo"})
public class ArrayOfInterfaceInfo {

    @XmlElement(name = "InterfaceInfo", nillable = true)
    protected List<InterfaceInfo> interfaceInfo;

    // Creates an empty list on first call and returns that same list. With no setter, callers add
    // or remove items on the returned list directly.
    public List<InterfaceInfo> getInterfaceInfo() {
        if (interfaceInfo == null) {
            interfaceInfo = new ArrayList<InterfaceInfo>();
        }
        return this.interfaceInfo;
    }
}
